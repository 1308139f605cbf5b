// Stand-in for the Play Billing listener of consuming a purchase
package billing;

import result.BillingOutcome;

public interface ConsumeResponseListener {
    /**
     * Gets only the result in this stub; Play Billing's listener also receives the consumed
     * purchase token.
     */
    void onConsumeResponse(BillingOutcome result);
}
