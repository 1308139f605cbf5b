// Stand-in for the Play Billing listener of purchase updates
package billing;

import java.util.List;

import result.BillingOutcome;

public interface PurchaseUpdateListener {
    void onPurchasesUpdated(BillingOutcome result, List purchases);
}
