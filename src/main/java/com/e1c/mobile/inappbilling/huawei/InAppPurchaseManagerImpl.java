/*
 * Holds the state of Huawei in-app purchases for one engine object: its handle, the products by
 * id, the parsed owned purchases and a private preferences file of owned purchases. The file's
 * name is the package name followed by a fixed suffix. parsePurchaseData turns purchase JSON into
 * InAppPurchaseData. NativeOnSyncPurchasesFinished is the native entry that takes a handle and a
 * list of product ids.
 */
package com.e1c.mobile.inappbilling.huawei;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Keep;

import com.huawei.hms.iap.entity.InAppPurchaseData;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.HashMap;

import product.ProductEntry;

/**
 * Huawei in-app purchases: the products and owned purchases of the engine object nativeObject.
 * The HMS callbacks (app.dispatch.ServiceDispatcher, app.adapter.VariantHolder) work on it.
 */
public class InAppPurchaseManagerImpl {
    public long nativeObject;
    public Context context;
    // Owned purchases by product id: the purchase JSON followed directly by its signature.
    public SharedPreferences preferences;
    public final HashMap<String, ProductEntry> products = new HashMap<>();
    public final ArrayList<InAppPurchaseData> purchases = new ArrayList<>();

    @Keep
    public InAppPurchaseManagerImpl(long handle, Activity context) {
        nativeObject = handle;
        this.context = context;
        // Mode 0 is Context.MODE_PRIVATE.
        preferences = context.getSharedPreferences(context.getPackageName() + "_ownedPurchasesInfo", 0);
    }

    /**
     * Malformed JSON is logged and gives null, so callers must check the result before using it.
     */
    public static InAppPurchaseData parsePurchaseData(String json) {
        try {
            return new InAppPurchaseData(json);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static native void NativeOnSyncPurchasesFinished(long handle, String[] productIds);
}
