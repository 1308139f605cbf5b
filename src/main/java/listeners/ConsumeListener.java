/*
 * Only response code 0 counts as consumed. It removes the receipt stored under productId with a
 * synchronous commit, and only after that does the engine hear true; any other code keeps the
 * receipt and reports false.
 */
package listeners;

import billing.ConsumeResponseListener;

import com.e1c.mobile.inappbilling.google.InAppPurchaseManagerImpl;

import result.BillingOutcome;

/**
 * Answers queryConsumeProcess: a consumed purchase's receipt is removed, so the product can be
 * bought again; a purchase the store does not own keeps it.
 */
public final class ConsumeListener implements ConsumeResponseListener {

    public final InAppPurchaseManagerImpl manager;
    public final String productId;

    /** kind: the caller's variant of the listener, 0; this one has no other. */
    public ConsumeListener(InAppPurchaseManagerImpl manager, int kind, String productId) {
        // kind is neither stored nor read.
        this.manager = manager;
        this.productId = productId;
    }

    @Override
    public final void onConsumeResponse(BillingOutcome billingResult) {
        boolean consumed = billingResult.responseCode == 0;
        if (consumed)
            manager.preferences.edit().remove(productId).commit();
        InAppPurchaseManagerImpl.NativeFinishConsume(manager.nativeHandle, consumed);
    }
}
