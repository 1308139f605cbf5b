// Stand-in for Play Billing's pricing phase of a subscription offer
package billing;

import org.json.JSONObject;

/**
 * Billing period, billing cycle count and recurrence mode are not read here, though Play Billing's
 * PricingPhase exposes them.
 */
public class PricePhase {
    public final long priceAmountMicros;
    public final String currencyCode;
    public final String formattedPrice;

    PricePhase(JSONObject json) {
        priceAmountMicros = json.optLong("priceAmountMicros");
        currencyCode = json.optString("priceCurrencyCode");
        formattedPrice = json.optString("formattedPrice");
    }
}
