/*
 * Runs a chain of three callbacks on one object: onProductDetailsResponse, then
 * onQueryPurchasesResponse, then a. Each stage either queries the billing client with this object
 * as the listener, or, on failure or when its step is not asked for, calls the next stage itself
 * and passes the result on. synced is filled in the first stage and reported in the last, so the
 * engine hears exactly once.
 */
package listeners;

import android.content.SharedPreferences;

import billing.ProductDetailsResponseListener;
import billing.ProductInfo;
import billing.PurchasesResponseListener;

import com.android.billingclient.api.Purchase;
import com.e1c.mobile.inappbilling.google.InAppPurchaseManagerImpl;

import g1.i_2;

import java.util.ArrayList;
import java.util.List;

import result.BillingOutcome;

/**
 * Answers syncPurchases: keeps the details of the products found, then, where asked, stores the
 * receipts of the owned purchases (dropping those of synced products no longer owned) and takes the
 * purchase history, and at last tells the engine which products were synced (none on a failure).
 */
public final class ProductDetailsListener implements ProductDetailsResponseListener, PurchasesResponseListener, i_2 {

    public final InAppPurchaseManagerImpl manager;
    public final String productType;
    public final boolean getPurchaseHistory;
    public final boolean getPurchases;
    private String[] synced = new String[0];

    public ProductDetailsListener(InAppPurchaseManagerImpl manager, String productType, boolean getPurchaseHistory, boolean getPurchases) {
        this.manager = manager;
        this.productType = productType;
        this.getPurchaseHistory = getPurchaseHistory;
        this.getPurchases = getPurchases;
    }

    @Override
    public final void onProductDetailsResponse(BillingOutcome billingResult, List list) {
        ArrayList<String> productIds = new ArrayList<>();
        if (billingResult.responseCode == 0) {
            for (ProductInfo productDetails : (List<ProductInfo>) list) {
                manager.productDetailsById.put(productDetails.productId, productDetails);
                productIds.add(productDetails.productId);
            }
        }
        // toArray returns the empty array unchanged when no details came, and a new array of the
        // right size otherwise.
        synced = productIds.toArray(synced);
        // With getPurchases false the result may still be 0, so the null list is what skips
        // storing receipts.
        if (billingResult.responseCode == 0 && getPurchases)
            manager.billingClient.queryPurchasesAsync(productType, this);
        else
            onQueryPurchasesResponse(billingResult, null);
    }

    @Override
    public final void onQueryPurchasesResponse(BillingOutcome billingResult, List list) {
        if (billingResult.responseCode == 0 && list != null) {
            SharedPreferences.Editor editor = manager.preferences.edit();
            // Removes come first, then owned purchases write back. Within the one commit, a later
            // put for a key replaces its pending remove, so a synced product that is no longer
            // owned loses its receipt.
            for (String productId : synced)
                editor.remove(productId);
            for (Purchase purchase : (List<Purchase>) list) {
                // Only purchases whose a() is 1 are stored, each under every product id that c()
                // gives.
                if (purchase.a() == 1) {
                    for (String productId : purchase.c())
                        editor.putString(productId, purchase.a + purchase.b);
                }
            }
            editor.commit();
        }
        if (billingResult.responseCode == 0 && getPurchaseHistory)
            manager.billingClient.queryPurchaseHistory(productType, this);
        else
            a(billingResult, null);
    }

    @Override
    public final void a(BillingOutcome billingResult, ArrayList list) {
        if (billingResult.responseCode == 0 && list != null) {
            manager.purchaseHistory.clear();
            manager.purchaseHistory.addAll(list);
        }
        InAppPurchaseManagerImpl.NativeOnSyncPurchasesFinished(manager.nativeHandle, synced);
    }
}
