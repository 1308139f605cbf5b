// Stand-in for Play Billing's product details, read from the store's JSON
package billing;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductInfo {
    public final JSONObject json;
    public final String productId;
    public final String productType;
    public final String title;
    public final String description;
    public final String detailsToken;
    public final String serializedDocId;
    public final List<SubscriptionOffer> subscriptionOffers;
    private final OneTimeOffer oneTimeOffer;

    public ProductInfo(String details) throws JSONException {
        json = new JSONObject(details);
        productId = json.getString("productId");
        productType = json.getString("type");
        // The product name is not read here, though Play Billing's ProductDetails exposes it
        // through getName().
        title = json.optString("title");
        description = json.optString("description");
        detailsToken = json.optString("skuDetailsToken");
        serializedDocId = json.optString("serializedDocid", null);
        JSONObject offer = json.optJSONObject("oneTimePurchaseOfferDetails");
        oneTimeOffer = offer == null ? null : new OneTimeOffer(offer);
        JSONArray offers = json.optJSONArray("subscriptionOfferDetails");
        subscriptionOffers = offers == null ? null : new ArrayList<>();
        for (int i = 0; offers != null && i < offers.length(); i++)
            subscriptionOffers.add(new SubscriptionOffer(offers.getJSONObject(i)));
    }

    public OneTimeOffer getOneTimeOffer() {
        return oneTimeOffer;
    }

    @Override
    public String toString() {
        return "ProductDetails" + json;
    }
}
