// Stand-in for the Play Billing listener of the billing client's setup
package billing;

import result.BillingOutcome;

public interface BillingSetupListener {
    void onBillingSetupFinished(BillingOutcome result);

    /**
     * This stub gives it an empty default; Play Billing's BillingClientStateListener requires
     * every implementation to define it.
     */
    default void onBillingServiceDisconnected() {
    }
}
