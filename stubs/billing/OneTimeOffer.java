// Stand-in for Play Billing's one-time purchase offer of a product
package billing;

import org.json.JSONObject;

public class OneTimeOffer {
    public final long priceAmountMicros;
    public final String currencyCode;
    public final String formattedPrice;
    public final String offerToken;

    OneTimeOffer(JSONObject json) {
        priceAmountMicros = json.optLong("priceAmountMicros");
        currencyCode = json.optString("priceCurrencyCode");
        formattedPrice = json.optString("formattedPrice");
        offerToken = json.optString("offerIdToken");
    }
}
