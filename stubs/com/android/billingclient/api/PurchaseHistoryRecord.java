// Stand-in for Play Billing's purchase history record: the store's JSON (c); a() the token
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseHistoryRecord {
    public final JSONObject c;

    /**
     * The signature is dropped; Play Billing's record keeps it.
     */
    public PurchaseHistoryRecord(String json, String signature) throws JSONException {
        c = new JSONObject(json);
    }

    public String a() {
        return c.optString("token", c.optString("purchaseToken"));
    }
}
