// Stand-in for the Play Billing listener of acknowledging a purchase
package billing;

import result.BillingOutcome;

public interface AcknowledgeResponseListener {
    void onAcknowledgeResponse(BillingOutcome result);
}
