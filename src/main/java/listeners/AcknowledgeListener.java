/*
 * Two-step callback. onAcknowledgeResponse starts a query of owned purchases of the same type,
 * with this object as the listener, and onQueryPurchasesResponse rewrites the stored receipt and
 * ends the acknowledgement. A failed acknowledgement skips the query and reports false at once.
 */
package listeners;

import billing.AcknowledgeResponseListener;
import billing.PurchasesResponseListener;

import com.android.billingclient.api.Purchase;
import com.e1c.mobile.inappbilling.google.InAppPurchaseManagerImpl;

import java.util.List;

import result.BillingOutcome;

/**
 * Answers queryAcknowledgeProcess. Once acknowledged, the stored receipt is replaced by the store's
 * copy of the same purchase (found by its token among the owned purchases of its type), which says
 * so; then the engine is told.
 */
public final class AcknowledgeListener implements AcknowledgeResponseListener, PurchasesResponseListener {

    public final InAppPurchaseManagerImpl manager;
    public final boolean isSubscription;
    public final String productId;
    public final Purchase purchase;

    public AcknowledgeListener(InAppPurchaseManagerImpl manager, boolean isSubscription, String productId, Purchase purchase) {
        this.manager = manager;
        this.isSubscription = isSubscription;
        this.productId = productId;
        this.purchase = purchase;
    }

    @Override
    public final void onAcknowledgeResponse(BillingOutcome billingResult) {
        // isSubscription picks the product type for the query, "subs" or "inapp".
        if (billingResult.responseCode == 0)
            manager.billingClient.queryPurchasesAsync(isSubscription ? "subs" : "inapp", this);
        else
            InAppPurchaseManagerImpl.NativeFinishAcknowledge(manager.nativeHandle, false);
    }

    @Override
    public final void onQueryPurchasesResponse(BillingOutcome billingResult, List list) {
        if (billingResult.responseCode == 0 && list != null) {
            for (Purchase owned : (List<Purchase>) list) {
                // Matches by b(). Each match overwrites the same key with a followed by b,
                // committed synchronously, so the last match wins.
                if (owned.b().equals(purchase.b()))
                    manager.preferences.edit().putString(productId, owned.a + owned.b).commit();
            }
        }
        // Reported as true even when the query failed or found no match, since the acknowledgement
        // itself succeeded.
        InAppPurchaseManagerImpl.NativeFinishAcknowledge(manager.nativeHandle, true);
    }
}
