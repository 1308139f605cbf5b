// Stand-in for Play Billing's one-time purchase offer of a product: its price and offer token
package billing;

import org.json.JSONObject;

public class OneTimeOffer extends PricePhase {
    public final String offerToken;

    OneTimeOffer(JSONObject json) {
        super(json);
        offerToken = json.optString("offerIdToken");
    }
}
