/*
 * Runs the RuStore billing wrapper against BillingRepository, which holds the known products and
 * which of them are paid. init must be called with the app and a Bundle before checkServices can
 * report the client as ready. Setup, sync, purchase, acknowledge, consume and validation results
 * reach the engine as Native* calls for handle 7. Owned receipts are read from the
 * "com.e1c.mobile_ownedPurchasesInfo" shared preferences.
 */
package com.e1c.mobile.inappbilling.rustore;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;

import com.e1c.mobile.App;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import purchase.BillingRepository;
import ru.rustore.sdk.billingclient.model.product.Product;
import testing.EngineLog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InAppPurchaseManagerImplTest {
    /**
     * The toString form of the gold product that appears inside NativeQueryPurchases.
     */
    private static final String GOLD = "Product{productId=\"gold\", title=\"Gold\", description=\"100 coins\", currency=\"RUB\", price=9900}";

    @Rule
    public final EngineLog engine = new EngineLog();
    private App app;

    @Before
    public void start() {
        app = Robolectric.buildActivity(App.class).setup().get();
        // Static setup with an empty Bundle, run before any check or manager.
        InAppPurchaseManagerImpl.init(app, new Bundle());
        // The price 9900 is kept as given. The receipt's "amount" is "9900", and in micros it
        // becomes 99000000.
        BillingRepository.addProduct(new Product("gold", "Gold", "100 coins", "RUB", 9900));
    }

    /**
     * Checks services, creates the handle-7 manager and syncs gold and silver. Its setup and sync
     * calls take the first two log entries.
     */
    private InAppPurchaseManagerImpl manager() {
        assertTrue(InAppPurchaseManagerImpl.checkServices(app));
        InAppPurchaseManagerImpl manager = new InAppPurchaseManagerImpl(7, app);
        manager.syncPurchases(new String[] {"gold", "silver"}, false, false, false);
        return manager;
    }

    @Test
    public void setsUpFromTheManifest() {
        // A return link in the SDK's scheme passes through onNewIntent and leaves the services
        // available.
        InAppPurchaseManagerImpl.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("e1cmobile://ru.rustore.sdk.billingclient.back")));
        assertTrue(InAppPurchaseManagerImpl.checkServices(app));
        assertTrue(new InAppPurchaseManagerImpl(7, app).purchasesSupported());
        assertEquals("[InAppPurchaseManagerImpl.NativeOnBillingSetupFinished(7)]", engine.calls().toString());

        // checkServices is static, so disposing any instance turns it false for all of them.
        new InAppPurchaseManagerImpl(7, app).dispose();
        assertFalse(InAppPurchaseManagerImpl.checkServices(app));
    }

    @Test
    public void offlineLeavesTheClientNotReady() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(InAppPurchaseManagerImpl.checkServices(app));
        InAppPurchaseManagerImpl manager = new InAppPurchaseManagerImpl(7, app);
        // Offline, the client is not ready, so sync fails. The purchase fails at once with
        // "Billing client is not ready."
        assertFalse(manager.syncPurchases(new String[] {"gold"}, false, false, false));
        assertFalse(manager.queryPurchaseProcess("gold"));
        assertEquals("[InAppPurchaseManagerImpl.NativeOnBillingSetupFinished(7), "
                + "InAppPurchaseManagerImpl.NativeFinishPurchase(7, false, \"gold\", null, [], \"Billing client is not ready.\")]", engine.calls().toString());
    }

    @Test
    public void syncsProducts() {
        InAppPurchaseManagerImpl manager = manager();
        manager.getPurchasesList(false, new String[] {"gold", "silver"});
        // Only gold is known, so the sync reports ["gold"] and the list holds its toString form.
        assertEquals("[InAppPurchaseManagerImpl.NativeOnSyncPurchasesFinished(7, [\"gold\"]), InAppPurchaseManagerImpl.NativeQueryPurchases(7, [" + GOLD + "])]",
                engine.calls().subList(1, 3).toString());
        Product gold = new Product("gold", "Gold", "100 coins", "RUB", 9900);
        // getProductDetailsPriceAmountMicros returns 9900 × 10000 = 99000000.
        assertEquals("gold Gold 100 coins RUB 99000000", InAppPurchaseManagerImpl.getProductDetailsId(gold) + " " + InAppPurchaseManagerImpl.getProductDetailsTitle(gold) + " "
                + InAppPurchaseManagerImpl.getProductDetailsDescription(gold) + " " + InAppPurchaseManagerImpl.getProductDetailsPriceCurrencyCode(gold) + " "
                + InAppPurchaseManagerImpl.getProductDetailsPriceAmountMicros(gold));
    }

    @Test
    public void buysOnlyWhatIsPaid() {
        InAppPurchaseManagerImpl manager = manager();
        // Unpaid gold returns true but finishes false with a null error. Unknown silver returns
        // false with "Unknown product id".
        assertTrue(manager.queryPurchaseProcess("gold"));
        assertFalse(manager.queryPurchaseProcess("silver"));
        assertEquals("[InAppPurchaseManagerImpl.NativeFinishPurchase(7, false, \"gold\", null, [], null), "
                + "InAppPurchaseManagerImpl.NativeFinishPurchase(7, false, \"silver\", null, [], \"Unknown product id\")]", engine.calls().subList(2, 4).toString());
        assertFalse(manager.purchaseIsPurchased("gold"));

        BillingRepository.pay("gold");
        assertTrue(manager.queryPurchaseProcess("gold"));
        String receipt = manager.getPurchaseReceipt("gold");
        // The receipt is JSON that holds the product, a hex purchase id, the amount as a string,
        // the currency, quantity 1 and the state PAID.
        assertTrue(receipt, receipt.matches("\\{\"productId\":\"gold\",\"purchaseId\":\"[-0-9a-f]+\",.*\"amount\":\"9900\",\"currency\":\"RUB\",\"quantity\":\"1\",\"purchaseState\":\"PAID\"}"));
        // Entry 4 is the paid purchase. Its receipt is passed through and its details list is
        // empty.
        assertEquals("InAppPurchaseManagerImpl.NativeFinishPurchase(7, true, \"gold\", \"" + receipt + "\", [], null)", engine.calls().get(4));
        Object purchase = manager.getReceiptData(receipt);
        assertArrayEquals(new String[] {"gold"}, InAppPurchaseManagerImpl.getPurchaseProductIds(purchase));
        // State 0 is what this wrapper reports for a PAID receipt.
        assertEquals(0, InAppPurchaseManagerImpl.getPurchaseState(purchase));
        manager.getPurchasesList(true, new String[] {"gold"});
        assertEquals("InAppPurchaseManagerImpl.NativeQueryPurchases(7, [])", engine.calls().get(5));
    }

    @Test
    public void consumesAcknowledgesAndValidates() {
        InAppPurchaseManagerImpl manager = manager();
        // Nothing has been bought yet, so acknowledge returns false.
        assertFalse(manager.queryAcknowledgeProcess("gold", false));
        BillingRepository.pay("gold");
        manager.queryPurchaseProcess("gold");
        assertTrue(manager.queryAcknowledgeProcess("gold", false));
        assertTrue(manager.queryConsumeProcess("gold"));
        assertFalse(manager.purchaseIsPurchased("gold"));
        // Logs a validation result of true for the receipt "{}".
        manager.validatePurchaseReceiptOld("{}");

        // A receipt the store does not know is not consumed
        app.getSharedPreferences("com.e1c.mobile_ownedPurchasesInfo", 0).edit().putString("gold", "{\"productId\":\"gold\",\"purchaseId\":\"lost\"}").commit();
        // The consume call returns true, but it reports false and leaves the stored receipt owned.
        assertTrue(manager.queryConsumeProcess("gold"));
        assertTrue(manager.purchaseIsPurchased("gold"));
        // Entries 3 to 6 follow the setup call, the sync call and the purchase result.
        assertEquals("[InAppPurchaseManagerImpl.NativeFinishAcknowledge(7, true), InAppPurchaseManagerImpl.NativeFinishConsume(7, true), "
                + "InAppPurchaseManagerImpl.NativeReceiptValidationFinish(7, true), InAppPurchaseManagerImpl.NativeFinishConsume(7, false)]", engine.calls().subList(3, 7).toString());
    }
}
