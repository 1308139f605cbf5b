/*
 * Connects a native caller, identified by a long handle, to Google Play Billing through a
 * PlayBillingClient that the constructor creates and starts connecting at once. Native code calls
 * the @Keep methods to sync product details, launch purchases, acknowledge, consume and check
 * receipts, and results go back through the static native methods with nativeHandle as their first
 * argument. Completed purchases arrive in onPurchasesUpdated, which saves each receipt in
 * preferences under its product id; later acknowledge, consume and lookup calls read it back
 * through parsePurchase. productDetailsById must already hold a product's details before that
 * product is bought or priced, and preferences must be set before any method that reads it. After
 * dispose, only purchasesSupported still works, because billingClient and activity are then null.
 */
package com.e1c.mobile.inappbilling.google;

import logging.BillingEvents;

import playservices.ServicesAvailability;
import playservices.ServicesVersion;

import result.BillingOutcome;

import listeners.AcknowledgeListener;
import listeners.ConsumeListener;
import listeners.ProductDetailsListener;

import app.bridge.DispatchHolder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.Keep;

import acknowledge.AcknowledgeParams;

import app.adapter.VariantHolder;

import app.dispatch.ServiceDispatcher;

import app.dispatch2.BillingCall;

import billing.BillingResults;
import billing.BuyIntentTask;
import billing.OneTimeOffer;
import billing.PlayBillingClient;
import billing.PricePhase;
import billing.ProductInfo;
import billing.ProductParams;
import billing.ProductQuery;
import billing.PurchaseUpdateListener;
import billing.SubscriptionOffer;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.internal.play_billing.K0_2;
import com.google.android.gms.internal.play_billing.M0_2;
import com.google.android.gms.internal.play_billing.m_2;

import consume.ConsumeParams;

import flow.FlowParams;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import maps.MapHandle;

import org.json.JSONException;
import org.json.JSONObject;

import products.ProductBuilder;

import subscriptions.MultiTypeCallback;

import tasks.TimeoutTask;

import update.UpdateParams;

import utils.EnumUtils;

/**
 * The billing client reports the outcome of each flow started by queryPurchaseProcess through
 * onPurchasesUpdated, because this object is passed to it as the update listener.
 */
public class InAppPurchaseManagerImpl implements PurchaseUpdateListener {
    /**
     * Passed unchanged as the first argument of every native callback, so native code can route it
     * to its own object; dispose sets it to 0.
     */
    public long nativeHandle;
    /**
     * Used to read resources and connectivity, to get the launching intent's extras and to start
     * ProxyBillingActivity; dispose sets it to null.
     */
    public Activity activity;
    public PlayBillingClient billingClient;
    /**
     * Maps a product id to its stored receipt, which is the purchase JSON followed directly by its
     * signature. No method here assigns this field. The mere presence of a key counts as owned in
     * purchaseIsPurchased and getPurchasesList.
     */
    public SharedPreferences preferences;
    /**
     * Set by validatePurchaseReceiptOld and compared against purchaseHistory by
     * hasMatchingHistoryRecord.
     */
    public Purchase lastPurchase;
    /**
     * Raw map from product id to ProductInfo. The methods here only read it and never add entries,
     * so products missing from it are reported as unknown or skipped.
     */
    public final HashMap productDetailsById = new HashMap();
    /**
     * Holds PurchaseHistoryRecord objects. onPurchasesUpdated clears it, and
     * validatePurchaseReceiptOld queries history only while it is empty.
     */
    public final ArrayList purchaseHistory = new ArrayList();

    @Keep
    public InAppPurchaseManagerImpl(long handle, Activity context) {
        nativeHandle = handle;
        activity = context;
        // The check comes after the fields are assigned, but the exception aborts construction, so
        // no half-built manager reaches the caller.
        if (context == null)
            throw new IllegalArgumentException("Please provide a valid " + "Context.");
        billingClient = new PlayBillingClient(context, this);
        // Connection setup starts at once and runs asynchronously. Every later request checks
        // isReady itself, so calls made before setup finishes take their not-ready branch instead
        // of failing.
        billingClient.startConnection(new VariantHolder(16, this));
    }

    // A stored receipt is the purchase JSON followed directly by its signature.
    public static Purchase parsePurchase(String purchaseJson) {
        Purchase purchase = null;
        try {
            JSONObject jSONObject = new JSONObject(purchaseJson);
            // The length of the serialized JSON marks where the signature starts. For example, if
            // the JSON is 120 characters long, substring(120) yields the signature. The split is
            // correct only when the stored JSON text matches JSONObject.toString() character for
            // character.
            purchase = new Purchase(jSONObject.toString(), purchaseJson.substring(jSONObject.toString().length()));
            return purchase;
        } catch (JSONException e) {
            // Malformed JSON is logged and the method falls through to return null.
            e.printStackTrace();
        }
        return purchase;
    }

    /**
     * Checks the purchase with SHA1withRSA. The public key is Base64-decoded, with flag 0 meaning
     * Base64.DEFAULT, into an X.509 key spec. purchase.a supplies the signed bytes, using the
     * platform default charset, and the Base64-decoded purchase.b is the signature checked. Any
     * failure, including bad Base64, a bad key or a null purchase, is caught and returns false.
     */
    public static boolean verifySignature(Purchase purchase, String publicKey) {
        try {
            byte[] signatureBytes = Base64.decode(purchase.b, 0);
            byte[] keyBytes = Base64.decode(publicKey, 0);
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initVerify(key);
            signature.update(purchase.a.getBytes());
            return signature.verify(signatureBytes);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns true on the first history record whose a() compares equal to lastPurchase.b() and
     * whose purchaseTime matches. optLong gives 0 for a missing field, so two sides that both lack
     * purchaseTime match on that part. With no lastPurchase, or an empty history, it returns
     * false.
     */
    public final boolean hasMatchingHistoryRecord() {
        if (lastPurchase != null) {
            for (PurchaseHistoryRecord purchaseHistoryRecord : (ArrayList<PurchaseHistoryRecord>) purchaseHistory) {
                if (purchaseHistoryRecord.a().compareTo(lastPurchase.b()) == 0 && purchaseHistoryRecord.c.optLong("purchaseTime") == lastPurchase.c.optLong("purchaseTime"))
                    return true;
            }
        }
        return false;
    }

    /**
     * Only result code 0 from ServicesAvailability counts as usable. The application context is
     * passed so the check does not depend on the activity's lifetime.
     */
    @Keep
    public static boolean checkServices(Activity activity) {
        return ServicesAvailability.INSTANCE.checkAvailability(activity.getApplicationContext(), ServicesVersion.MIN_VERSION) == 0;
    }

    /**
     * optBoolean defaults to true, so a stored receipt without an acknowledged field counts as
     * acknowledged. A product with no stored receipt returns false.
     */
    @Keep
    public boolean checkAcknowledged(String productId) {
        if (preferences.contains(productId)) {
            Purchase parsePurchase = parsePurchase(preferences.getString(productId, null));
            return parsePurchase.c.optBoolean("acknowledged", true);
        }
        return false;
    }

    @Keep
    public boolean connectedToInternet() {
        // The string "connectivity" is the value of Context.CONNECTIVITY_SERVICE. A null active
        // network means offline and yields false.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) activity.getSystemService("connectivity")).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * The client is copied to a local so it can be checked and closed once. Clearing the handle
     * and activity stops later native callbacks from targeting a released native object.
     */
    @Keep
    public void dispose() {
        PlayBillingClient client = billingClient;
        if (client != null) {
            client.endConnection();
            billingClient = null;
        }
        nativeHandle = 0L;
        activity = null;
    }

    @Keep
    public String getPubKeyFromRes() {
        Resources resources = activity.getResources();
        // Looks up the resource by name at run time rather than through a generated R constant. An
        // identifier of 0 means the app defines no such string, and the method returns null.
        int identifier = resources.getIdentifier("google_inapps_key", "string", activity.getPackageName());
        if (identifier != 0)
            try {
                String string = resources.getString(identifier);
                return string;
            } catch (Resources.NotFoundException notFoundException) {
            }
        return null;
    }

    /**
     * optString returns "" for a missing orderId, and that "" is turned into null so native code
     * sees no transaction id.
     */
    @Keep
    public static String getPurchaseOrderId(Object obj) {
        Purchase purchase = (Purchase) obj;
        String str = purchase.c.optString("orderId");
        return TextUtils.isEmpty(str) ? null : str;
    }

    /**
     * Unlike the order id, a missing packageName comes back as "" rather than null.
     */
    @Keep
    public String getPurchasePackageName(Object obj) {
        Purchase purchase = (Purchase) obj;
        return purchase.c.optString("packageName");
    }

    /**
     * The list from purchase.c() is copied into an array of exactly its size.
     */
    @Keep
    public static String[] getPurchaseProductIds(Object obj) {
        Purchase purchase = (Purchase) obj;
        ArrayList productIds = purchase.c();
        return (String[]) productIds.toArray(new String[productIds.size()]);
    }

    /**
     * onPurchasesUpdated and queryAcknowledgeProcess treat only a state of 1 as purchased.
     */
    @Keep
    public static int getPurchaseState(Object obj) {
        Purchase purchase = (Purchase) obj;
        return purchase.a();
    }

    /**
     * Returns "" rather than null when no receipt is stored for the key.
     */
    @Keep
    public String getPurchaseReceipt(String msg) {
        return preferences.getString(msg, "");
    }

    @Keep
    public static String getPurchaseToken(Object obj) {
        Purchase purchase = (Purchase) obj;
        return purchase.b();
    }

    /**
     * Gives 0 when purchaseTime is missing; isPurchaseAutoRenewing likewise gives false for a
     * missing field.
     */
    @Keep
    public static long getPurchaseTime(Object obj) {
        Purchase purchase = (Purchase) obj;
        return purchase.c.optLong("purchaseTime");
    }

    @Keep
    public static boolean isPurchaseAutoRenewing(Object obj) {
        Purchase purchase = (Purchase) obj;
        return purchase.c.optBoolean("autoRenewing");
    }

    /**
     * Collects cached details for the requested ids and hands them to native code in one call. If
     * hideNotConsumed is true, ids that have a stored receipt are skipped. Ids with no cached
     * details are always dropped silently. Example: ids [a, b, c], with a stored and c uncached,
     * and hideNotConsumed true, send only b's details.
     */
    @Keep
    public void getPurchasesList(boolean hideNotConsumed, String[] productIds) {
        ArrayList arrayList = new ArrayList();
        for (String productId : productIds) {
            if (!hideNotConsumed || !preferences.contains(productId)) {
                ProductInfo productDetails = (ProductInfo) productDetailsById.get(productId);
                if (productDetails != null)
                    arrayList.add(productDetails);
            }
        }
        Object[] details = arrayList.toArray(new ProductInfo[arrayList.size()]);
        NativeQueryPurchases(nativeHandle, details);
    }

    /**
     * Returns null when the text does not parse, because parsePurchase does.
     */
    @Keep
    public Object getReceiptData(String msg) {
        return parsePurchase(msg);
    }

    @Keep
    public static String getProductDetailsId(Object obj) {
        ProductInfo productDetails = (ProductInfo) obj;
        return productDetails.productId;
    }

    /**
     * A one-time offer wins; otherwise the first pricing phase of the first subscription offer is
     * used; with neither, the result is 0. A value of 1990000 micros means 1.99 in the currency. A
     * non-null but empty offer list would throw on get(0).
     */
    @Keep
    public static long getProductDetailsPriceAmountMicros(Object obj) {
        ProductInfo productDetails = (ProductInfo) obj;
        OneTimeOffer oneTimeOffer = productDetails.getOneTimeOffer();
        if (oneTimeOffer != null)
            return oneTimeOffer.priceAmountMicros;
        List<SubscriptionOffer> list = productDetails.subscriptionOffers;
        if (list != null)
            return ((PricePhase) ((SubscriptionOffer) list.get(0)).pricingPhases.phaseList.get(0)).priceAmountMicros;
        return 0L;
    }

    /**
     * Uses the same order as the price lookup above, but returns null when neither kind of offer
     * exists.
     */
    @Keep
    public static String getProductDetailsPriceCurrencyCode(Object obj) {
        ProductInfo productDetails = (ProductInfo) obj;
        OneTimeOffer oneTimeOffer = productDetails.getOneTimeOffer();
        if (oneTimeOffer != null)
            return oneTimeOffer.currencyCode;
        List<SubscriptionOffer> list = productDetails.subscriptionOffers;
        if (list != null)
            return ((PricePhase) ((SubscriptionOffer) list.get(0)).pricingPhases.phaseList.get(0)).currencyCode;
        return null;
    }

    @Keep
    public static String getProductDetailsTitle(Object obj) {
        ProductInfo productDetails = (ProductInfo) obj;
        return productDetails.title;
    }

    @Keep
    public static String getProductDetailsDescription(Object obj) {
        ProductInfo productDetails = (ProductInfo) obj;
        return productDetails.description;
    }

    /**
     * Receives the result of a purchase flow and always answers native code through
     * NativeFinishPurchase. A code of 0 with a purchase list gives one call per product id per
     * purchase. A code of 1 gives failure calls without a message. Any other code gives a single
     * failure call carrying debugMessage.
     */
    @Override
    public final void onPurchasesUpdated(BillingOutcome billingResult, List list) {
        String[] purchaseDetails = new String[0];
        int i = billingResult.responseCode;
        if (i == 0 && list != null) {
            // Clearing the history means hasMatchingHistoryRecord returns false until it is filled
            // again. It also makes validatePurchaseReceiptOld query history afresh.
            purchaseHistory.clear();
            for (Purchase purchase : (List<Purchase>) list) {
                // Purchases in any state other than 1 are reported with success false and get no
                // stored receipt.
                boolean isPurchased = (purchase.a() == 1);
                for (String str : (ArrayList<String>) purchase.c()) {
                    String originalJson = purchase.a;
                    String signature = purchase.b;
                    if (isPurchased) {
                        SharedPreferences.Editor editor = preferences.edit();
                        // The receipt is stored as JSON immediately followed by the signature,
                        // which is the layout parsePurchase splits. commit() writes synchronously,
                        // so the receipt is saved before native code is told about it.
                        editor.putString(str, originalJson + signature);
                        editor.commit();
                        String finalStr = str;
                        // Details for the product id must already be cached; the title and price
                        // below are read from them without a null check.
                        ProductInfo skuDetails = (ProductInfo) productDetailsById.get(str);
                        ArrayList details = new ArrayList();
                        // details is a flat array of alternating keys and values, for example
                        // ["TransactionId", "GPA.1", "ProductId", "coins", "LocalizedTitle",
                        // "Coins", ...]. Native code reads it in pairs.
                        details.add("TransactionId");
                        String orderId = purchase.c.optString("orderId");
                        if (TextUtils.isEmpty(orderId))
                            orderId = null;
                        details.add(orderId);
                        details.add("ProductId");
                        details.add(finalStr);
                        details.add("LocalizedTitle");
                        details.add(skuDetails.title);
                        // Price and currency come from the one-time offer, or else from the first
                        // phase of the first subscription offer. With neither, the CurrencyCode
                        // and ProductPrice pairs are left out.
                        OneTimeOffer oneTimeOffer = skuDetails.getOneTimeOffer();
                        if (oneTimeOffer != null) {
                            details.add("CurrencyCode");
                            details.add(oneTimeOffer.currencyCode);
                            details.add("ProductPrice");
                            details.add(oneTimeOffer.formattedPrice);
                        } else {
                            List<SubscriptionOffer> subscriptionOffers = skuDetails.subscriptionOffers;
                            if (subscriptionOffers != null) {
                                PricePhase pricePhase = (PricePhase) ((SubscriptionOffer) subscriptionOffers.get(0)).pricingPhases.phaseList.get(0);
                                details.add("CurrencyCode");
                                details.add(pricePhase.currencyCode);
                                details.add("ProductPrice");
                                details.add(pricePhase.formattedPrice);
                            }
                        }
                        details.add("PaymentQuantity");
                        // The quantity is always sent as an empty string.
                        details.add("");
                        purchaseDetails = (String[]) details.toArray(new String[0]);
                    }
                    // Called once per product id whether or not the item was purchased, so a
                    // purchase covering several ids gives several callbacks.
                    NativeFinishPurchase(nativeHandle, isPurchased, str, EnumUtils.concat(originalJson, signature), purchaseDetails, null);
                }
            }
        } else if (i == 1) {
            if (list != null) {
                for (Purchase purchase : (List<Purchase>) list) {
                    for (String str : (ArrayList<String>) purchase.c())
                        NativeFinishPurchase(nativeHandle, false, str, null, purchaseDetails, null);
                }
            } else {
                NativeFinishPurchase(nativeHandle, false, "", null, purchaseDetails, null);
            }
        } else {
            // For every other response code, debugMessage becomes the error text that native code
            // receives.
            NativeFinishPurchase(nativeHandle, false, "", null, purchaseDetails, billingResult.debugMessage);
        }
    }

    /**
     * Returns true when an acknowledge was attempted, even if the listener was handed an error. It
     * returns false only when there is no stored receipt, the state is not 1, or the receipt
     * already counts as acknowledged. A missing acknowledged field counts as acknowledged.
     */
    @SuppressLint({"ApplySharedPref"})
    @Keep
    public boolean queryAcknowledgeProcess(String productId, boolean isSubscription) {
        if (preferences.contains(productId)) {
            Purchase parsePurchase = parsePurchase(preferences.getString(productId, null));
            if (parsePurchase.a() == 1 && !parsePurchase.c.optBoolean("acknowledged", true)) {
                String purchaseToken = parsePurchase.b();
                // A stored receipt without a token throws instead of reporting through the
                // listener.
                if (purchaseToken == null) {
                    throw new IllegalArgumentException("Purchase token must be set");
                }
                AcknowledgeParams acknowledgePurchaseParams = new AcknowledgeParams(3);
                acknowledgePurchaseParams.purchaseToken = purchaseToken;
                PlayBillingClient billingClient = this.billingClient;
                AcknowledgeListener acknowledgeListener = new AcknowledgeListener(this, isSubscription, productId, parsePurchase);

                // Each failed precondition is logged and passed straight to the listener on the
                // calling thread. The listener is therefore invoked on every path, either here or
                // later from the client.
                if (!billingClient.isReady()) {
                    BillingOutcome unavailableBillingResult = BillingResults.SERVICE_DISCONNECTED;
                    billingClient.logger.logBillingEvent(BillingEvents.create(2, 3, unavailableBillingResult));
                    acknowledgeListener.onAcknowledgeResponse(unavailableBillingResult);
                } else if (TextUtils.isEmpty(acknowledgePurchaseParams.purchaseToken)) {
                    m_2.e("BillingClient", "Please provide a valid purchase token.");
                    BillingOutcome invalidBillingResult = BillingResults.INVALID_PURCHASE_TOKEN;
                    billingClient.logger.logBillingEvent(BillingEvents.create(26, 3, invalidBillingResult));
                    acknowledgeListener.onAcknowledgeResponse(invalidBillingResult);
                } else if (!billingClient.supportsApi9) {
                    BillingOutcome featureNotSupportedBillingResult = BillingResults.API_VERSION_NOT_SUPPORTED;
                    billingClient.logger.logBillingEvent(BillingEvents.create(27, 3, featureNotSupportedBillingResult));
                    acknowledgeListener.onAcknowledgeResponse(featureNotSupportedBillingResult);
                } else if (billingClient.submit(new BillingCall(billingClient, acknowledgePurchaseParams, acknowledgeListener, 3), 30000L, new com.google.android.material.textfield.d_2(billingClient, acknowledgeListener, 9, false), billingClient.timeoutHandler()) == null) {
                    BillingOutcome serviceBillingResult = billingClient.connectionStateResult();
                    billingClient.logger.logBillingEvent(BillingEvents.create(25, 3, serviceBillingResult));
                    acknowledgeListener.onAcknowledgeResponse(serviceBillingResult);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Consumes whatever receipt is stored for the id, whatever its purchase state or acknowledged
     * flag. Like acknowledge, it returns true once the request has been handed off, even if the
     * listener receives an error.
     */
    @SuppressLint({"ApplySharedPref"})
    @Keep
    public boolean queryConsumeProcess(String productId) {
        if (preferences.contains(productId)) {
            String purchaseToken = parsePurchase(preferences.getString(productId, null)).b();
            if (purchaseToken == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }
            ConsumeParams consumeParams = new ConsumeParams(4);
            consumeParams.purchaseToken = purchaseToken;
            PlayBillingClient billingClient = this.billingClient;
            ConsumeListener consumeResponseListener = new ConsumeListener(this, 0, productId);

            // Unlike acknowledge, consume has no empty-token or API-version check before
            // submitting; only readiness is tested.
            if (!billingClient.isReady()) {
                BillingOutcome unavailableBillingResult = BillingResults.SERVICE_DISCONNECTED;
                billingClient.logger.logBillingEvent(BillingEvents.create(2, 4, unavailableBillingResult));
                consumeResponseListener.onConsumeResponse(unavailableBillingResult);
            } else if (billingClient.submit(new BillingCall(billingClient, consumeParams, consumeResponseListener, 2), 30000L, new TimeoutTask(billingClient, consumeResponseListener, consumeParams, 10), billingClient.timeoutHandler()) == null) {
                BillingOutcome serviceBillingResult = billingClient.connectionStateResult();
                billingClient.logger.logBillingEvent(BillingEvents.create(25, 4, serviceBillingResult));
                consumeResponseListener.onConsumeResponse(serviceBillingResult);
            }
            return true;
        }
        return false;
    }

    /**
     * Builds purchase-flow parameters for one cached product and asks the client for a buy intent.
     * It returns true only when ProxyBillingActivity was started. Every failure, including an
     * unknown id, is also reported through NativeFinishPurchase with an error message.
     */
    @Keep
    public boolean queryPurchaseProcess(String productId) {
        BillingOutcome billingResult;
        ProductInfo productInfo = (ProductInfo) productDetailsById.get(productId);
        if (productInfo != null) {
            ServiceDispatcher productDetailsParams = new ServiceDispatcher(16);
            productDetailsParams.target = productInfo;
            // The one-time offer token is chosen first. For "subs" products it is replaced by the
            // first subscription offer's token when offers exist.
            if (productInfo.getOneTimeOffer() != null) {
                productInfo.getOneTimeOffer().getClass();
                productDetailsParams.delegate = productInfo.getOneTimeOffer().offerToken;
            }
            if (productInfo.productType.equals("subs")) {
                List<SubscriptionOffer> list = productInfo.subscriptionOffers;
                if (list != null)
                    productDetailsParams.delegate = (String) ((SubscriptionOffer) list.get(0)).offerToken;
            }
            if ((ProductInfo) productDetailsParams.target == null)
                throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
            // A product with no offer token ends up here: an NPE is thrown to the caller and
            // native code gets no NativeFinishPurchase.
            if ((String) productDetailsParams.delegate == null)
                throw new NullPointerException("offerToken is required for constructing ProductDetailsParams.");
            // There is only one element, so the type and package-name loops below only confirm
            // that it is non-null.
            List<ProductParams> list = Arrays.asList(new ProductParams[] { new ProductParams(productDetailsParams) });
            ArrayList arrayList = new ArrayList(list);
            boolean hasProducts = !arrayList.isEmpty();
            if (!hasProducts)
                throw new IllegalArgumentException("Details of the products must be provided.");
            ProductParams first;
            int i;
            for (first = (ProductParams) arrayList.get(0), i = 0; i < arrayList.size(); i++) {
                ProductParams paramsObject = (ProductParams) arrayList.get(i);
                if (paramsObject == null)
                    throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
                // Products may differ in type only when the other product is "play_pass_subs".
                if (i != 0 && !paramsObject.product.productType.equals(first.product.productType) && !paramsObject.product.productType.equals("play_pass_subs"))
                    throw new IllegalArgumentException("All products should have same ProductType.");
            }
            String str = first.product.json.optString("packageName");
            for (ProductParams paramsObject : (ArrayList<ProductParams>) arrayList) {
                if (!first.product.productType.equals("play_pass_subs") && !paramsObject.product.productType.equals("play_pass_subs") && !str.equals(paramsObject.product.json.optString("packageName")))
                    throw new IllegalArgumentException("All products must have the same package name.");
            }
            FlowParams flagsObject = new FlowParams();
            // True whenever the product JSON carries a package name. That alone makes the
            // extra-params support check below required.
            flagsObject.packageNameSet = (hasProducts && !((ProductParams) arrayList.get(0)).product.json.optString("packageName").isEmpty());
            flagsObject.accountId = null;
            flagsObject.profileId = null;
            boolean hasOldPurchaseInfo = (TextUtils.isEmpty(null) && TextUtils.isEmpty(null)) ? false : true;
            boolean hasExternalTransactionId = !TextUtils.isEmpty(null) ? true : false;
            if (hasOldPurchaseInfo && hasExternalTransactionId)
                throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
            // All replacement settings are zero or null, so this is a new purchase rather than a
            // subscription change.
            UpdateParams subscriptionUpdateParams = new UpdateParams();
            subscriptionUpdateParams.oldPurchaseToken = null;
            subscriptionUpdateParams.replacementMode = 0;
            subscriptionUpdateParams.prorationMode = 0;
            subscriptionUpdateParams.externalTransactionId = null;
            flagsObject.updateParams = subscriptionUpdateParams;
            flagsObject.skuDetailsList = new ArrayList();
            flagsObject.offerPersonalized = false;
            flagsObject.productParamsList = M0_2.F(arrayList);
            PlayBillingClient billingClient = this.billingClient;
            Activity activity = this.activity;

            // Failures call deliverPurchaseResult and leave a nonzero billingResult, which also
            // leads to the NativeFinishPurchase call at the end of the method.
            if (!billingClient.isReady()) {
                billingResult = BillingResults.SERVICE_DISCONNECTED;
                billingClient.logger.logBillingEvent(BillingEvents.create(2, 2, billingResult));
                billingClient.deliverPurchaseResult(billingResult);
            } else {
                String skuType;
                String sku;
                ArrayList skuDetailsList = new ArrayList();
                skuDetailsList.addAll((ArrayList) flagsObject.skuDetailsList);
                M0_2 productDetailsList = (M0_2) flagsObject.productParamsList;
                Iterator skuIterator = skuDetailsList.iterator();
                // flagsObject.skuDetailsList was set to an empty list above, so skuDetails is
                // null. The sku and type therefore come from the first ProductParams.
                SkuDetails skuDetails = skuIterator.hasNext() ? (SkuDetails) skuIterator.next() : null;
                K0_2 productIterator = (K0_2) productDetailsList.iterator();
                ProductParams paramsObject = productIterator.hasNext() ? (ProductParams) productIterator.next() : null;
                if (skuDetails != null) {
                    sku = skuDetails.c();
                    skuType = skuDetails.b.optString("type");
                } else {
                    ProductInfo product = paramsObject.product;
                    sku = product.productId;
                    skuType = product.productType;
                }
                // A "subs" purchase needs supportsSubscriptions; otherwise
                // SUBSCRIPTIONS_NOT_SUPPORTED is returned.
                if (skuType.equals("subs") && !billingClient.supportsSubscriptions) {
                    m_2.e("BillingClient", "Current client doesn't support subscriptions.");
                    billingResult = BillingResults.SUBSCRIPTIONS_NOT_SUPPORTED;
                    billingClient.logger.logBillingEvent(BillingEvents.create(9, 2, billingResult));
                    billingClient.deliverPurchaseResult(billingResult);
                } else {
                    UpdateParams updateParams = (UpdateParams) flagsObject.updateParams;
                    // Any extra field needs supportsExtraParams. Here only packageNameSet can be
                    // true, so a product with a package name fails on a client without
                    // extra-params support.
                    boolean extraParamsUnsupported = ((String) flagsObject.accountId != null || (String) flagsObject.profileId != null || (String) updateParams.externalTransactionId != null || updateParams.replacementMode != 0 || updateParams.prorationMode != 0 || flagsObject.packageNameSet || flagsObject.offerPersonalized) && !billingClient.supportsExtraParams;
                    if (extraParamsUnsupported) {
                        m_2.e("BillingClient", "Current client doesn't support extra params for buy intent.");
                        billingResult = BillingResults.EXTRA_PARAMS_NOT_SUPPORTED;
                        billingClient.logger.logBillingEvent(BillingEvents.create(18, 2, billingResult));
                        billingClient.deliverPurchaseResult(billingResult);
                    } else {
                        // Multi-item support is checked only against the SkuDetails list, never
                        // against the product params.
                        if (skuDetailsList.size() > 1 && !billingClient.supportsMultiItem) {
                            m_2.e("BillingClient", "Current client doesn't support multi-item purchases.");
                            billingResult = BillingResults.MULTI_ITEM_NOT_SUPPORTED;
                            billingClient.logger.logBillingEvent(BillingEvents.create(19, 2, billingResult));
                            billingClient.deliverPurchaseResult(billingResult);
                        } else {
                            // The product params list always has one entry, so reaching the launch
                            // code requires supportsProductDetails.
                            if (!productDetailsList.isEmpty() && !billingClient.supportsProductDetails) {
                                m_2.e("BillingClient", "Current client doesn't support purchases with ProductDetails.");
                                billingResult = BillingResults.PRODUCT_DETAILS_NOT_SUPPORTED;
                                billingClient.logger.logBillingEvent(BillingEvents.create(20, 2, billingResult));
                                billingClient.deliverPurchaseResult(billingResult);
                            } else {
                                Future future;
                                int packageNameFlag;
                                Handler handler = billingClient.handler;
                                launchFlow: {
                                    // With extra-params support, every option goes into a Bundle
                                    // for BuyIntentTask. Otherwise only the sku and type are sent
                                    // through a plain BillingCall.
                                    if (billingClient.supportsExtraParams) {
                                        boolean pendingPurchasesEnabled = billingClient.supportsApi9;
                                        boolean alternativeBillingEnabled = billingClient.alternativeBilling;
                                        Bundle bundle = new Bundle();
                                        bundle.putString("playBillingLibraryVersion", billingClient.libraryVersion);
                                        UpdateParams subsParam = (UpdateParams) flagsObject.updateParams;
                                        int prorationMode = subsParam.prorationMode;
                                        // A nonzero prorationMode takes precedence over
                                        // replacementMode, and both are stored under the same
                                        // "prorationMode" key. Both are 0 here, so the key is left
                                        // out.
                                        if (prorationMode != 0) {
                                            bundle.putInt("prorationMode", prorationMode);
                                        } else {
                                            int replacementMode = subsParam.replacementMode;
                                            if (replacementMode != 0) {
                                                bundle.putInt("prorationMode", replacementMode);
                                            }
                                        }
                                        if (!TextUtils.isEmpty((String) flagsObject.accountId)) {
                                            bundle.putString("accountId", (String) flagsObject.accountId);
                                        }
                                        if (!TextUtils.isEmpty((String) flagsObject.profileId)) {
                                            bundle.putString("obfuscatedProfileId", (String) flagsObject.profileId);
                                        }
                                        if (flagsObject.offerPersonalized) {
                                            bundle.putBoolean("isOfferPersonalizedByDeveloper", true);
                                        }
                                        if (!TextUtils.isEmpty(null)) {
                                            bundle.putStringArrayList("skusToReplace", new ArrayList<>(Arrays.asList(new String[] { null })));
                                        }
                                        if (!TextUtils.isEmpty((String) ((UpdateParams) flagsObject.updateParams).oldPurchaseToken)) {
                                            bundle.putString("oldSkuPurchaseToken", (String) ((UpdateParams) flagsObject.updateParams).oldPurchaseToken);
                                        }
                                        if (!TextUtils.isEmpty(null)) {
                                            bundle.putString("oldSkuPurchaseId", null);
                                        }
                                        if (!TextUtils.isEmpty((String) ((UpdateParams) flagsObject.updateParams).externalTransactionId)) {
                                            bundle.putString("originalExternalTransactionId", (String) ((UpdateParams) flagsObject.updateParams).externalTransactionId);
                                        }
                                        if (!TextUtils.isEmpty(null)) {
                                            bundle.putString("paymentsPurchaseParams", null);
                                        }
                                        // Pending and alternative billing flags are added only
                                        // when the client reports support for them.
                                        if (pendingPurchasesEnabled) {
                                            bundle.putBoolean("enablePendingPurchases", true);
                                        }
                                        if (alternativeBillingEnabled) {
                                            bundle.putBoolean("enableAlternativeBilling", true);
                                        }
                                        // This branch always runs here, because skuDetailsList is
                                        // empty.
                                        if (skuDetailsList.isEmpty()) {
                                            // The first product is sent separately as sku, so only
                                            // indexes above 0 go into additionalSkus. For example,
                                            // with 3 products the capacity is 2 and the list holds
                                            // products 1 and 2. With one product, the lists stay
                                            // empty and those keys are left out.
                                            ArrayList<String> skusList = new ArrayList<>(productDetailsList.size() - 1);
                                            ArrayList<String> typeList = new ArrayList<>(productDetailsList.size() - 1);
                                            ArrayList<String> detailsTokenList = new ArrayList<>();
                                            ArrayList<String> offerTokenList = new ArrayList<>();
                                            ArrayList<String> serializedDocIdList = new ArrayList<>();
                                            for (int dIdx = 0; dIdx < productDetailsList.size(); dIdx++) {
                                                ProductParams productParams = (ProductParams) productDetailsList.get(dIdx);
                                                ProductInfo productDetails = productParams.product;
                                                if (!productDetails.detailsToken.isEmpty()) {
                                                    detailsTokenList.add(productDetails.detailsToken);
                                                }
                                                // An offer token is added for every product, keeping
                                                // this list aligned by index with the products.
                                                // Details tokens and doc ids are added only when
                                                // non-empty.
                                                offerTokenList.add(productParams.offerToken);
                                                String serializedDocId = productDetails.serializedDocId;
                                                if (!TextUtils.isEmpty(serializedDocId)) {
                                                    serializedDocIdList.add(serializedDocId);
                                                }
                                                if (dIdx > 0) {
                                                    skusList.add(((ProductParams) productDetailsList.get(dIdx)).product.productId);
                                                    typeList.add(((ProductParams) productDetailsList.get(dIdx)).product.productType);
                                                }
                                            }
                                            // This key is always set on the product-details path,
                                            // so the check below requires supportsOfferTokens.
                                            bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerTokenList);
                                            if (!detailsTokenList.isEmpty()) {
                                                bundle.putStringArrayList("skuDetailsTokens", detailsTokenList);
                                            }
                                            if (!serializedDocIdList.isEmpty()) {
                                                bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIdList);
                                            }
                                            if (!skusList.isEmpty()) {
                                                bundle.putStringArrayList("additionalSkus", skusList);
                                                bundle.putStringArrayList("additionalSkuTypes", typeList);
                                            }
                                        } else {
                                            ArrayList<String> skusList = new ArrayList<>(skuDetailsList.size() - 1);
                                            ArrayList<String> typeList = new ArrayList<>(skuDetailsList.size() - 1);
                                            ArrayList<String> tokenList = new ArrayList<>();
                                            ArrayList<String> offerTokenList = new ArrayList<>();
                                            ArrayList<String> offerIdList = new ArrayList<>();
                                            boolean hasOfferTokens = false;
                                            boolean hasOfferIds = false;
                                            boolean hasOfferTypes = false;
                                            boolean hasSerializedDocIds = false;
                                            ArrayList<Integer> offerTypeList = new ArrayList<>();
                                            ArrayList<String> serializedDocIdList2 = new ArrayList<>();
                                            // Each SkuDetails adds one entry to every parallel
                                            // list. The offer token falls back from "offerIdToken"
                                            // to "offer_id_token". A list goes into the bundle
                                            // only if at least one of its entries is non-empty or
                                            // non-zero.
                                            Iterator detailsIterator = skuDetailsList.iterator();
                                            while (detailsIterator.hasNext()) {
                                                SkuDetails skuDetailsObject = (SkuDetails) detailsIterator.next();
                                                boolean isEmpty = skuDetailsObject.b.optString("skuDetailsToken").isEmpty();
                                                JSONObject skuJson = skuDetailsObject.b;
                                                if (!isEmpty) {
                                                    tokenList.add(skuJson.optString("skuDetailsToken"));
                                                }
                                                String offerIdToken = skuJson.optString("offerIdToken");
                                                if (offerIdToken.isEmpty()) {
                                                    offerIdToken = skuJson.optString("offer_id_token");
                                                }
                                                String offerId = skuJson.optString("offer_id");
                                                int offerType = skuJson.optInt("offer_type");
                                                String serializedDocIdString = skuJson.optString("serializedDocid");
                                                offerTokenList.add(offerIdToken);
                                                hasOfferTokens |= !TextUtils.isEmpty(offerIdToken);
                                                offerIdList.add(offerId);
                                                hasOfferIds |= !TextUtils.isEmpty(offerId);
                                                offerTypeList.add(Integer.valueOf(offerType));
                                                hasOfferTypes |= offerType != 0;
                                                hasSerializedDocIds |= !TextUtils.isEmpty(serializedDocIdString);
                                                serializedDocIdList2.add(serializedDocIdString);
                                            }
                                            if (!tokenList.isEmpty()) {
                                                bundle.putStringArrayList("skuDetailsTokens", tokenList);
                                            }
                                            if (hasOfferTokens) {
                                                bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerTokenList);
                                            }
                                            if (hasOfferIds) {
                                                bundle.putStringArrayList("SKU_OFFER_ID_LIST", offerIdList);
                                            }
                                            if (hasOfferTypes) {
                                                bundle.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypeList);
                                            }
                                            if (hasSerializedDocIds) {
                                                bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIdList2);
                                            }
                                            if (skuDetailsList.size() > 1) {
                                                for (int dIdx = 1; dIdx < skuDetailsList.size(); dIdx++) {
                                                    skusList.add(((SkuDetails) skuDetailsList.get(dIdx)).c());
                                                    typeList.add(((SkuDetails) skuDetailsList.get(dIdx)).b.optString("type"));
                                                }
                                                bundle.putStringArrayList("additionalSkus", skusList);
                                                bundle.putStringArrayList("additionalSkuTypes", typeList);
                                            }
                                        }
                                        // Offer tokens need client support; otherwise
                                        // OFFER_TOKEN_NOT_SUPPORTED is delivered, and the break
                                        // skips waiting on the future.
                                        if (!bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") || billingClient.supportsOfferTokens) {
                                            // packageNameFlag records whether a package name went
                                            // into the bundle; the API level choice below depends
                                            // on it.
                                            if (skuDetails != null && !TextUtils.isEmpty(skuDetails.b.optString("packageName"))) {
                                                bundle.putString("skuPackageName", skuDetails.b.optString("packageName"));
                                                packageNameFlag = 1;
                                            } else if (paramsObject == null || TextUtils.isEmpty(paramsObject.product.json.optString("packageName"))) {
                                                packageNameFlag = 0;
                                            } else {
                                                packageNameFlag = 1;
                                                bundle.putString("skuPackageName", paramsObject.product.json.optString("packageName").toString());
                                            }
                                            if (!TextUtils.isEmpty(null)) {
                                                bundle.putString("accountName", null);
                                            }
                                            // A PROXY_PACKAGE extra on the launching intent is
                                            // passed on along with that package's installed
                                            // version name, or "package not found".
                                            Intent intent = activity.getIntent();
                                            if (intent == null) {
                                                m_2.e("BillingClient", "Activity's intent is null.");
                                            } else if (!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
                                                String stringExtra = intent.getStringExtra("PROXY_PACKAGE");
                                                bundle.putString("proxyPackage", stringExtra);
                                                try {
                                                    bundle.putString("proxyPackageVersion", billingClient.context.getPackageManager().getPackageInfo(stringExtra, 0).versionName);
                                                } catch (PackageManager.NameNotFoundException notFoundException) {
                                                    bundle.putString("proxyPackageVersion", "package not found");
                                                }
                                            }
                                            // The API level is 17 when product details are
                                            // supported and present, 15 when a package name was
                                            // added and is supported, 9 when supportsApi9, and 6
                                            // otherwise. Since the product-details check above has
                                            // already passed and the list is non-empty, this path
                                            // always picks 17.
                                            int apiVersion = billingClient.supportsProductDetails && !productDetailsList.isEmpty() ? 17 : billingClient.supportsPackageName && packageNameFlag != 0 ? 15 : billingClient.supportsApi9 ? 9 : 6;
                                            // There is no timeout task here; the wait below
                                            // enforces the 5000 ms limit instead.
                                            future = billingClient.submit(new BuyIntentTask(billingClient, apiVersion, sku, skuType, flagsObject, bundle), 5000L, null, handler);
                                        } else {
                                            billingResult = BillingResults.OFFER_TOKEN_NOT_SUPPORTED;
                                            billingClient.logger.logBillingEvent(BillingEvents.create(21, 2, billingResult));
                                            billingClient.deliverPurchaseResult(billingResult);
                                            break launchFlow;
                                        }
                                    } else {
                                        future = billingClient.submit(new BillingCall((Object) billingClient, (Object) sku, (Object) skuType, 4), 5000L, null, handler);
                                    }
                                    try {
                                        // Blocks the calling thread for up to 5000 ms. A timeout
                                        // or cancellation becomes SERVICE_TIMEOUT; any other
                                        // exception, including one caused by a null future,
                                        // becomes SERVICE_DISCONNECTED.
                                        Bundle bundle = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                        int responseCode = m_2.a(bundle, "BillingClient");
                                        String string = m_2.c(bundle, "BillingClient");
                                        // Any nonzero code read from the bundle is wrapped in a
                                        // BillingOutcome together with the accompanying string,
                                        // which later serves as the native error message.
                                        if (responseCode != 0) {
                                            m_2.e("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                                            BillingOutcome builder = BillingOutcome.newBuilder();
                                            builder.responseCode = responseCode;
                                            builder.debugMessage = string;
                                            billingResult = builder.build();
                                            billingClient.logger.logBillingEvent(BillingEvents.create(3, 2, billingResult));
                                            billingClient.deliverPurchaseResult(billingResult);
                                        } else {
                                            Activity activity2 = activity;
                                            Intent intent2 = new Intent(activity2, ProxyBillingActivity.class);
                                            // The PendingIntent is passed to ProxyBillingActivity,
                                            // which runs the purchase UI. OK here only means the
                                            // flow was launched; the purchase outcome arrives
                                            // later in onPurchasesUpdated.
                                            intent2.putExtra("BUY_INTENT", (PendingIntent) bundle.getParcelable("BUY_INTENT"));
                                            activity2.startActivity(intent2);
                                            billingResult = BillingResults.OK;
                                        }
                                    } catch (TimeoutException timeoutException) {
                                        m_2.f(timeoutException, "BillingClient", "Time out while launching billing flow. Try to reconnect");
                                        billingResult = BillingResults.SERVICE_TIMEOUT;
                                        billingClient.logger.logBillingEvent(BillingEvents.create(4, 2, billingResult));
                                        billingClient.deliverPurchaseResult(billingResult);
                                    } catch (CancellationException cancellationException) {
                                        m_2.f(cancellationException, "BillingClient", "Time out while launching billing flow. Try to reconnect");
                                        billingResult = BillingResults.SERVICE_TIMEOUT;
                                        billingClient.logger.logBillingEvent(BillingEvents.create(4, 2, billingResult));
                                        billingClient.deliverPurchaseResult(billingResult);
                                    } catch (Exception e) {
                                        m_2.f(e, "BillingClient", "Exception while launching billing flow. Try to reconnect");
                                        billingResult = BillingResults.SERVICE_DISCONNECTED;
                                        billingClient.logger.logBillingEvent(BillingEvents.create(5, 2, billingResult));
                                        billingClient.deliverPurchaseResult(billingResult);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // On success nothing is reported yet, because onPurchasesUpdated will call
            // NativeFinishPurchase. On failure, native code is told now, with the client's
            // debugMessage.
            if (billingResult.responseCode == 0)
                return true;
            NativeFinishPurchase(nativeHandle, false, productId, null, new String[0], billingResult.debugMessage);
        } else {
            NativeFinishPurchase(nativeHandle, false, productId, null, new String[0], "Unknown product id");
        }
        return false;
    }

    /**
     * Remembers the receipt for later comparison. If history is empty and details for its first
     * product id are cached, it starts an asynchronous history query and returns without
     * reporting. Otherwise it reports right away whether a history record matches. A receipt with
     * no product ids throws on get(0).
     */
    @Keep
    public void validatePurchaseReceiptOld(String msg) {
        lastPurchase = parsePurchase(msg);
        if (purchaseHistory.isEmpty() && lastPurchase != null) {
            ProductInfo productDetails = (ProductInfo) productDetailsById.get(lastPurchase.c().get(0));
            if (productDetails != null) {
                PlayBillingClient billingClient = this.billingClient;
                String type = productDetails.productType;
                if (type == null) {
                    throw new IllegalArgumentException("Product type must be set");
                }

                MultiTypeCallback multiTypeCallback = new MultiTypeCallback(3, this);
                billingClient.getClass();
                // The result reaches native code through the callback, not from this method.
                billingClient.queryPurchaseHistory(type, multiTypeCallback);
                return;
            }
        }
        NativeReceiptValidationFinish(nativeHandle, hasMatchingHistoryRecord());
    }

    /**
     * Only checks that a receipt key exists; the purchase state and acknowledged flag are not
     * looked at.
     */
    @Keep
    public boolean purchaseIsPurchased(String productId) {
        return preferences.contains(productId);
    }

    /**
     * The only method that checks billingClient for null, so it is safe to call after dispose.
     */
    @Keep
    public boolean purchasesSupported() {
        PlayBillingClient client = billingClient;
        return (client != null && client.isReady()) ? true : false;
    }

    /**
     * Builds one product query per id, all of the same type, and hands product-details results to
     * ProductDetailsListener along with the two flags. It returns false, without calling the
     * listener, when the client is not ready. An empty or null-containing id array throws
     * IllegalArgumentException.
     */
    @SuppressLint({"ApplySharedPref"})
    @Keep
    public boolean syncPurchases(String[] productIds, boolean isSubscription, boolean getPurchaseHistory, boolean getPurchases) {
        if (billingClient.isReady()) {
            ArrayList productList = new ArrayList();
            // isSubscription picks "subs" or "inapp" for every id, so all queries share one type
            // and the mixed-type check below always passes.
            String type = isSubscription ? "subs" : "inapp";
            for (String id : productIds) {
                ProductBuilder builder = new ProductBuilder(8, false);
                builder.productId = id;
                builder.productType = type;
                if ("first_party".equals(type)) {
                    throw new IllegalArgumentException("Serialized doc id must be provided for first party products.");
                }
                if ((String) builder.productId == null) {
                    throw new IllegalArgumentException("Product id must be provided.");
                }
                if ((String) builder.productType == null) {
                    throw new IllegalArgumentException("Product type must be provided.");
                }
                productList.add(new ProductQuery(builder));
            }
            MapHandle paramsBuilder = new MapHandle();
            if (productList.isEmpty()) {
                throw new IllegalArgumentException("Product list cannot be empty.");
            }
            HashSet hashSet = new HashSet();
            Iterator it = productList.iterator();
            while (it.hasNext()) {
                ProductQuery product = (ProductQuery) it.next();
                if (!"play_pass_subs".equals(product.productType)) {
                    hashSet.add(product.productType);
                }
            }
            if (hashSet.size() > 1) {
                throw new IllegalArgumentException("All products should be of the same product type.");
            }
            paramsBuilder.value = M0_2.F(productList);
            DispatchHolder queryProductDetailsParams = new DispatchHolder(paramsBuilder);
            PlayBillingClient billingClient = this.billingClient;
            ProductDetailsListener productDetailsResponseListener = new ProductDetailsListener(this, type, getPurchaseHistory, getPurchases);

            // As with acknowledge, each precondition failure is logged and passed to the listener
            // with an empty details list, so the listener always gets a call.
            if (!billingClient.isReady()) {
                BillingOutcome billingResult = BillingResults.SERVICE_DISCONNECTED;
                billingClient.logger.logBillingEvent(BillingEvents.create(2, 7, billingResult));
                productDetailsResponseListener.onProductDetailsResponse(billingResult, new ArrayList());
            } else if (!billingClient.supportsProductDetails) {
                m_2.e("BillingClient", "Querying product details is not supported.");
                BillingOutcome billingResult = BillingResults.PRODUCT_DETAILS_NOT_SUPPORTED;
                billingClient.logger.logBillingEvent(BillingEvents.create(20, 7, billingResult));
                productDetailsResponseListener.onProductDetailsResponse(billingResult, new ArrayList());
            } else if (billingClient.submit(new BillingCall(billingClient, queryProductDetailsParams, productDetailsResponseListener, 1), 30000L, new com.google.android.material.textfield.d_2(billingClient, productDetailsResponseListener, 7, false), billingClient.timeoutHandler()) == null) {
                BillingOutcome serviceBillingResult = billingClient.connectionStateResult();
                billingClient.logger.logBillingEvent(BillingEvents.create(25, 7, serviceBillingResult));
                productDetailsResponseListener.onProductDetailsResponse(serviceBillingResult, new ArrayList());
            }
            // Returns true once the query has been handed off, even if the listener got an error.
            return true;
        }
        return false;
    }

    @Keep
    public boolean validatePurchaseReceipt(String purchaseJson, String signature) {
        // If parsing fails, purchase is null, and the resulting exception inside verifySignature
        // is caught there, so the method returns false.
        Purchase purchase = parsePurchase(purchaseJson);
        return verifySignature(purchase, signature);
    }

    /**
     * details is the flat key/value array built in onPurchasesUpdated, or an empty array on
     * failure. errorMessage is null on the success and code 1 paths.
     */
    public static native void NativeFinishPurchase(long handle, boolean success, String productId, String receipt, String[] details, String errorMessage);

    public static native void NativeOnBillingSetupFinished(long handle);

    public static native void NativeOnSyncPurchasesFinished(long handle, String[] productIds);

    /**
     * products holds ProductInfo objects filtered by getPurchasesList.
     */
    public static native void NativeQueryPurchases(long handle, Object[] products);

    /**
     * valid is the result of hasMatchingHistoryRecord at the time of the call.
     */
    public static native void NativeReceiptValidationFinish(long handle, boolean valid);

    public static native void NativeFinishAcknowledge(long handle, boolean success);

    public static native void NativeFinishConsume(long handle, boolean success);
}
