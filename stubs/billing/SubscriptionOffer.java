// Stand-in for Play Billing's subscription offer of a product and its pricing phases
package billing;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubscriptionOffer {
    public final String offerToken;
    public final PricingPhases pricingPhases = new PricingPhases();

    /**
     * Base plan id, offer id and offer tags are not read here, though Play Billing's
     * SubscriptionOfferDetails exposes them.
     */
    SubscriptionOffer(JSONObject json) throws JSONException {
        offerToken = json.optString("offerIdToken");
        JSONArray phases = json.getJSONArray("pricingPhases");
        for (int i = 0; i < phases.length(); i++)
            pricingPhases.phaseList.add(new PricePhase(phases.getJSONObject(i)));
    }

    public static class PricingPhases {
        public final List<PricePhase> phaseList = new ArrayList<>();
    }
}
