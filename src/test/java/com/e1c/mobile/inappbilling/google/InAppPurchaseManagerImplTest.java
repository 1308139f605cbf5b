/*
 * Runs the Play Billing wrapper against a PlayStore object that holds products and payments. A
 * purchase starts a billing intent, which buy() completes by running ProxyBillingActivity and
 * idling the main looper. Owned receipts are kept in the "com.e1c.mobile_ownedPurchasesInfo"
 * shared preferences, so writing there changes what the manager believes is owned. Every result
 * reaches the engine as a Native* call carrying handle 7, or 8 for the second manager.
 */
package com.e1c.mobile.inappbilling.google;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import billing.PlayStore;

import com.android.billingclient.api.ProxyBillingActivity;
import com.e1c.mobile.App;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.EngineLog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InAppPurchaseManagerImplTest {
    /**
     * The common prefix of every purchase result for handle 7. The arguments that follow are
     * success, product id, receipt, details and error.
     */
    private static final String FINISH = "InAppPurchaseManagerImpl.NativeFinishPurchase(7, ";

    @Rule
    public final EngineLog engine = new EngineLog();
    private App app;
    private PlayStore store;
    private InAppPurchaseManagerImpl manager;

    @Before
    public void start() {
        app = Robolectric.buildActivity(App.class).setup().get();
        store = PlayStore.of(app);
        // Prices are in micros. 990000 micros is 0.99, which is the "0.99 RUB" the purchase
        // details show later.
        store.addProduct("gold", "inapp", "Gold", "100 coins", 990000, "RUB");
        store.addProduct("vip", "subs", "VIP", "Monthly", 4990000, "RUB");
        // Creating the manager connects to billing. NativeOnBillingSetupFinished(7) is always the
        // first entry in the log.
        manager = new InAppPurchaseManagerImpl(7, app);
    }

    /** queryPurchaseProcess, then the purchase screen it started answers. */
    private boolean buy(String productId) {
        boolean started = manager.queryPurchaseProcess(productId);
        Intent flow = shadowOf(app).getNextStartedActivity();
        // No intent is started when the manager refuses at once, for example for an unknown
        // product. The billing screen is built only when there is one.
        if (flow != null)
            Robolectric.buildActivity(ProxyBillingActivity.class, flow).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return started;
    }

    private String buyPaidGold() {
        // The product must be synced before a purchase, so that its details are known.
        manager.syncPurchases(new String[] {"gold"}, false, false, false);
        // Marks gold as paid, so the next purchase flow succeeds.
        store.pay("gold");
        assertTrue(buy("gold"));
        return manager.getPurchaseReceipt("gold");
    }

    @Test
    public void connectsAndReportsItsState() {
        assertEquals("[InAppPurchaseManagerImpl.NativeOnBillingSetupFinished(7)]", engine.calls().toString());
        // Any stored entry makes purchaseIsPurchased true, even "{}".
        app.getSharedPreferences("com.e1c.mobile_ownedPurchasesInfo", 0).edit().putString("gold", "{}").commit();
        assertTrue(manager.purchaseIsPurchased("gold"));
        assertTrue(InAppPurchaseManagerImpl.checkServices(app));
        assertTrue(manager.purchasesSupported());
        assertTrue(manager.connectedToInternet());
        // With no active network, connectedToInternet turns false.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(manager.connectedToInternet());
        manager.dispose();
        assertFalse(manager.purchasesSupported());
        // dispose sets the native handle to 0 and ends billing support.
        assertEquals(0, manager.nativeHandle);
    }

    @Test
    public void syncsProductDetails() {
        // Only gold is both known and an in-app product, so the sync reports ["gold"]. It returns
        // true all the same.
        assertTrue(manager.syncPurchases(new String[] {"gold", "silver", "vip"}, false, false, false));
        manager.getPurchasesList(false, new String[] {"gold", "silver"});
        Object gold = manager.productDetailsById.get("gold");
        // Entries 1 and 2 skip the setup call. The purchase list holds the gold details object
        // itself.
        assertEquals("[InAppPurchaseManagerImpl.NativeOnSyncPurchasesFinished(7, [\"gold\"]), InAppPurchaseManagerImpl.NativeQueryPurchases(7, [" + gold + "])]",
                engine.calls().subList(1, 3).toString());
        assertEquals("gold Gold 100 coins RUB 990000", InAppPurchaseManagerImpl.getProductDetailsId(gold) + " " + InAppPurchaseManagerImpl.getProductDetailsTitle(gold) + " "
                + InAppPurchaseManagerImpl.getProductDetailsDescription(gold) + " " + InAppPurchaseManagerImpl.getProductDetailsPriceCurrencyCode(gold) + " "
                + InAppPurchaseManagerImpl.getProductDetailsPriceAmountMicros(gold));

        // A subscription's price is its first offer's first pricing phase
        manager.syncPurchases(new String[] {"vip"}, true, false, false);
        Object vip = manager.productDetailsById.get("vip");
        assertEquals("RUB 4990000", InAppPurchaseManagerImpl.getProductDetailsPriceCurrencyCode(vip) + " " + InAppPurchaseManagerImpl.getProductDetailsPriceAmountMicros(vip));
    }

    @Test
    public void buysOnlyWhatIsPaid() {
        manager.syncPurchases(new String[] {"gold"}, false, false, false);
        // Silver is unknown: no flow starts and the error is "Unknown product id". Unpaid gold
        // starts a flow, so the call returns true, but the flow finishes false with an empty id.
        assertFalse(buy("silver"));
        assertTrue(buy("gold"));
        assertFalse(manager.purchaseIsPurchased("gold"));
        assertEquals("[" + FINISH + "false, \"silver\", null, [], \"Unknown product id\"), " + FINISH + "false, \"\", null, [], null)]",
                engine.calls(FINISH).toString());

        String receipt = buyPaidGold();
        Object purchase = manager.getReceiptData(receipt);
        String orderId = InAppPurchaseManagerImpl.getPurchaseOrderId(purchase);
        // Entry 2 is the paid purchase. ProductPrice comes from 990000 micros as "0.99 RUB", and
        // PaymentQuantity is empty.
        assertEquals(FINISH + "true, \"gold\", \"" + receipt + "\", [\"TransactionId\", \"" + orderId + "\", \"ProductId\", \"gold\", \"LocalizedTitle\", \"Gold\", "
                + "\"CurrencyCode\", \"RUB\", \"ProductPrice\", \"0.99 RUB\", \"PaymentQuantity\", \"\"], null)", engine.calls(FINISH).get(2));
        assertArrayEquals(new String[] {"gold"}, InAppPurchaseManagerImpl.getPurchaseProductIds(purchase));
        // State 1 marks a completed purchase here.
        assertEquals(1, InAppPurchaseManagerImpl.getPurchaseState(purchase));
        assertTrue(receipt.contains("\"purchaseToken\":\"" + InAppPurchaseManagerImpl.getPurchaseToken(purchase) + "\""));

        // What is owned is not sold again, and is left out of the list that hides it
        assertFalse(buy("gold"));
        // A second purchase of an owned product gives two false results with the same error: one
        // for "gold" and one for "".
        assertEquals("[" + FINISH + "false, \"gold\", null, [], \"The product is owned already.\"), " + FINISH + "false, \"\", null, [], \"The product is owned already.\")]",
                engine.calls(FINISH).subList(3, 5).toString());
        // With hideOwned set to true, the owned gold is left out, so the list is empty.
        manager.getPurchasesList(true, new String[] {"gold"});
        assertEquals("InAppPurchaseManagerImpl.NativeQueryPurchases(7, [])", engine.calls("InAppPurchaseManagerImpl.NativeQueryPurchases").get(0));
    }

    @Test
    public void acknowledgesAndConsumes() {
        String receipt = buyPaidGold();
        // A new purchase is not acknowledged. The first acknowledge succeeds, and a second one
        // returns false.
        assertFalse(manager.checkAcknowledged("gold"));
        assertTrue(manager.queryAcknowledgeProcess("gold", false));
        assertTrue(manager.checkAcknowledged("gold"));
        assertFalse(manager.queryAcknowledgeProcess("gold", false));
        // Consuming removes ownership, so a second consume returns false.
        assertTrue(manager.queryConsumeProcess("gold"));
        assertFalse(manager.purchaseIsPurchased("gold"));
        assertFalse(manager.queryConsumeProcess("gold"));

        // A receipt of a purchase the store no longer owns is kept
        app.getSharedPreferences("com.e1c.mobile_ownedPurchasesInfo", 0).edit().putString("gold", receipt).commit();
        // The consume is accepted and returns true, but the store no longer owns the purchase. It
        // reports false and the stored receipt stays.
        assertTrue(manager.queryConsumeProcess("gold"));
        assertTrue(manager.purchaseIsPurchased("gold"));
        // Entries 1 to 3 skip the acknowledge made inside buyPaidGold.
        assertEquals("[InAppPurchaseManagerImpl.NativeFinishAcknowledge(7, true), InAppPurchaseManagerImpl.NativeFinishConsume(7, true), "
                + "InAppPurchaseManagerImpl.NativeFinishConsume(7, false)]", engine.calls("InAppPurchaseManagerImpl.NativeFinish").subList(1, 4).toString());
    }

    @Test
    public void validatesReceipts() {
        String receipt = buyPaidGold();
        // The shipped key verifies no receipt
        assertFalse(manager.validatePurchaseReceipt(receipt, manager.getPubKeyFromRes()));

        // The history check: a receipt of a purchase made, then one with a token the store never gave
        manager.validatePurchaseReceiptOld(receipt);
        String token = InAppPurchaseManagerImpl.getPurchaseToken(manager.getReceiptData(receipt));
        // The same receipt with a token the store never issued is reported as false.
        manager.validatePurchaseReceiptOld(receipt.replace(token, "forged"));

        // A sync with owned purchases and history brings back the receipt and the history
        app.getSharedPreferences("com.e1c.mobile_ownedPurchasesInfo", 0).edit().clear().commit();
        InAppPurchaseManagerImpl other = new InAppPurchaseManagerImpl(8, app);
        other.syncPurchases(new String[] {"gold"}, false, true, true);
        assertTrue(other.purchaseIsPurchased("gold"));
        other.validatePurchaseReceiptOld(receipt);
        // Handle 7 reports true for the real receipt and false for the forged one. Handle 8
        // reports true after the restoring sync.
        assertEquals("[InAppPurchaseManagerImpl.NativeReceiptValidationFinish(7, true), InAppPurchaseManagerImpl.NativeReceiptValidationFinish(7, false), "
                + "InAppPurchaseManagerImpl.NativeReceiptValidationFinish(8, true)]", engine.calls("InAppPurchaseManagerImpl.NativeReceiptValidationFinish").toString());
    }
}
