// Stand-in for the Google Play Store app's billing service and purchase screen, which the billing
// library reaches over AIDL: one catalogue and purchase book per device, answering in the
// service's Bundles. It answers "not paid": a purchase flow ends paid only after a test's (or the
// start's) own call pay(productId). It holds no signing key: a purchase's signature is random
// bytes that no key verifies.
package billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PlayStore {
    private static PlayStore store;
    private final Context context;
    private final Map<String, JSONObject> products = new LinkedHashMap<>();
    private final Set<String> paying = new HashSet<>();
    /** Every purchase made, consumed ones too (their tokens are in consumed). */
    private final List<Map<String, Object>> purchases = new ArrayList<>();
    private final Set<String> consumed = new HashSet<>();
    private final Map<PendingIntent, String> flows = new HashMap<>();
    private int flowCount;

    private PlayStore(Context context) {
        this.context = context;
    }

    /** The store of the device (the application) that the context runs in. */
    public static synchronized PlayStore of(Context context) {
        Context application = context.getApplicationContext();
        if (store == null || store.context != application)
            store = new PlayStore(application);
        return store;
    }

    /** Puts a product on sale: type "inapp" with a one-time offer, or "subs" with a monthly plan. */
    public synchronized void addProduct(String productId, String type, String title, String description, long priceMicros, String currency) {
        String offer = "offer-" + productId;
        JSONObject price = new JSONObject(map("priceAmountMicros", priceMicros, "priceCurrencyCode", currency,
                "formattedPrice", String.format(Locale.US, "%.2f %s", priceMicros / 1e6, currency), "offerIdToken", offer));
        boolean subscription = type.equals("subs");
        products.put(productId, new JSONObject(map("productId", productId, "type", type, "title", title, "description", description,
                "packageName", context.getPackageName(), "skuDetailsToken", "details-" + productId,
                subscription ? "subscriptionOfferDetails" : "oneTimePurchaseOfferDetails",
                subscription ? new JSONArray(List.of(new JSONObject(map("offerIdToken", offer, "pricingPhases", new JSONArray(List.of(price)))))) : price)));
    }

    /** The user pays in the next purchase flow of the product. */
    public synchronized void pay(String productId) {
        paying.add(productId);
    }

    /** The details of those of the products that are on sale with that type. */
    public synchronized Bundle details(String type, List<String> productIds) {
        ArrayList<String> found = new ArrayList<>();
        for (String id : productIds)
            if (products.containsKey(id) && type.equals(products.get(id).optString("type")))
                found.add(products.get(id).toString());
        Bundle answer = answer(0, "");
        answer.putStringArrayList("DETAILS_LIST", found);
        return answer;
    }

    /** A purchase flow (BUY_INTENT) for a product on sale that is not owned. */
    public synchronized Bundle buyIntent(String productId, String type) {
        if (!products.containsKey(productId) || !type.equals(products.get(productId).optString("type")))
            return answer(4, "The product is not on sale.");
        if (owned(productId) != null)
            return answer(7, "The product is owned already.");
        Intent screen = new Intent("com.android.vending.billing.PURCHASE").setPackage("com.android.vending");
        PendingIntent flow = PendingIntent.getActivity(context, flowCount++, screen, PendingIntent.FLAG_IMMUTABLE);
        flows.put(flow, productId);
        Bundle answer = answer(0, "");
        answer.putParcelable("BUY_INTENT", flow);
        return answer;
    }

    /** The purchase screen's answer to a flow: a new purchase where the user pays, else cancelled. */
    public synchronized Intent finishFlow(PendingIntent flow) {
        String productId = flows.remove(flow);
        if (productId == null || !paying.remove(productId))
            return new Intent().putExtras(answer(1, "The user did not pay."));
        Map<String, Object> purchase = map("orderId", "GPA." + UUID.randomUUID(), "packageName", context.getPackageName(), "productId", productId,
                "purchaseTime", System.currentTimeMillis(), "purchaseState", 0, "purchaseToken", UUID.randomUUID().toString(), "quantity", 1,
                "autoRenewing", products.get(productId).optString("type").equals("subs"), "acknowledged", false);
        purchases.add(purchase);
        return new Intent().putExtras(list(List.of(purchase)));
    }

    /** The owned purchases of the type or, for the history, every purchase of it. */
    public synchronized Bundle purchases(String type, boolean history) {
        // Google Play's purchase history gives only the latest purchase of each product, and its
        // owned subscriptions drop out once they expire; here a product bought twice shows twice,
        // and a subscription stays owned until it is consumed.
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> purchase : purchases)
            if (type.equals(products.get(purchase.get("productId")).optString("type")) && (history || !consumed.contains(purchase.get("purchaseToken"))))
                found.add(purchase);
        return list(found);
    }

    /**
     * Purchases that are never acknowledged stay owned here; Google Play refunds and revokes a
     * purchase that is not acknowledged within three days.
     */
    public synchronized int acknowledge(String token) {
        Map<String, Object> purchase = owned(token);
        if (purchase != null)
            purchase.put("acknowledged", true);
        return purchase != null ? 0 : 8;
    }

    public synchronized int consume(String token) {
        return owned(token) != null && consumed.add(token) ? 0 : 8;
    }

    /** The owned purchase with that token or of that product. */
    private Map<String, Object> owned(String tokenOrProduct) {
        for (Map<String, Object> purchase : purchases)
            if ((tokenOrProduct.equals(purchase.get("purchaseToken")) || tokenOrProduct.equals(purchase.get("productId"))) && !consumed.contains(purchase.get("purchaseToken")))
                return purchase;
        return null;
    }

    private static Bundle list(List<Map<String, Object>> purchases) {
        ArrayList<String> data = new ArrayList<>(), signatures = new ArrayList<>();
        byte[] signature = new byte[256];
        for (Map<String, Object> purchase : purchases) {
            data.add(new JSONObject(purchase).toString());
            new SecureRandom().nextBytes(signature);
            signatures.add(Base64.encodeToString(signature, Base64.NO_WRAP));
        }
        Bundle answer = answer(0, "");
        answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return answer;
    }

    private static Bundle answer(int responseCode, String debugMessage) {
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", responseCode);
        answer.putString("DEBUG_MESSAGE", debugMessage);
        return answer;
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2)
            map.put((String) pairs[i], pairs[i + 1]);
        return map;
    }
}
