// Stand-in for the Play Billing listener of the owned purchases
package billing;

import java.util.List;

import result.BillingOutcome;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingOutcome result, List purchases);
}
