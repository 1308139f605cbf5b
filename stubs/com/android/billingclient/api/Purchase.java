// Stand-in for Play Billing's purchase: the store's JSON (a) and its signature (b); a() the state
// (1 purchased, 2 pending), b() the token, c() the product ids
package com.android.billingclient.api;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    public final String a;
    public final String b;
    public final JSONObject c;

    public Purchase(String json, String signature) throws JSONException {
        a = json;
        b = signature;
        c = new JSONObject(json);
    }

    public int a() {
        return c.optInt("purchaseState", 1) == 4 ? 2 : 1;
    }

    public String b() {
        return c.optString("token", c.optString("purchaseToken"));
    }

    public ArrayList<String> c() {
        ArrayList<String> ids = new ArrayList<>();
        JSONArray array = c.optJSONArray("productIds");
        for (int i = 0; array != null && i < array.length(); i++)
            ids.add(array.optString(i));
        if (array == null && c.has("productId"))
            ids.add(c.optString("productId"));
        return ids;
    }
}
