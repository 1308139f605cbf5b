// Stand-in for Play Billing's product details of the older API: the store's JSON (b); c() the id
package com.android.billingclient.api;

import org.json.JSONObject;

public class SkuDetails {
    public JSONObject b;

    public String c() {
        return b.optString("productId");
    }
}
