// Stand-in for HMS in-app purchases' purchase data, read from its JSON.
package com.huawei.hms.iap.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class InAppPurchaseData {
    private final JSONObject json;

    public InAppPurchaseData(String json) throws JSONException {
        this.json = new JSONObject(json);
    }

    public String getProductId() {
        return json.optString("productId", null);
    }

    public int getPurchaseState() {
        return json.optInt("purchaseState", -1);
    }
}
