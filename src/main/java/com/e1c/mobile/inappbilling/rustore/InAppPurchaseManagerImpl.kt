/*
 * Connects a native in-app purchase layer to the RuStore billing SDK. The static init builds one
 * shared billing client from manifest meta-data, and checkServices records whether purchases are
 * available. Each instance built afterwards copies that state and reports to the native side
 * through NativeOnBillingSetupFinished. Purchase, consume and sync requests each run an
 * asynchronous block on its own supervised coroutine scope, then answer through the matching
 * Native* callback with the instance's native pointer. Owned purchases are kept in a private
 * SharedPreferences file as one JSON receipt per product id. Products become known only through
 * syncPurchases.
 */
package com.e1c.mobile.inappbilling.rustore

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.os.Bundle
import androidx.annotation.Keep
import androidx.core.content.edit
import availability.Available
import availability.FeatureAvailabilityResult
import availability.Unavailable
import billing.LoyaltyInfoJsonSerializer
import kotlinx.coroutines.CoroutineScope
import checks.AvailabilityChecker
import cleanup.ScopeCanceller
import client.ClientFactory
import config.TaggedConfig
import kotlinx.coroutines.Dispatchers
import core.ActivityTracker
import core.ActivityTrackerTask
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import di.TaggedFactory
import factories.CompositeFactory
import factories.ModuleFactory
import factories.SimpleFactory
import graph.GraphModule
import holder.ComponentBundle
import info.AppInfoProvider
import info.ConsoleAppIdProvider
import info.DeviceInfoProvider
import inject.provider.ConstantProvider
import inject.provider.DoubleCheck
import links.DeeplinkProvider
import locator.ActivityTrackerLocator
import logging.TaggedLogger
import mapping.ResponseMapper
import metadata.MetaDataReader
import modules.ContextModule
import modules.CoreModule
import modules.InfoModule
import modules.NetworkModule
import modules.PaymentModule
import org.json.JSONException
import org.json.JSONObject
import payment.PaymentFactory
import purchase.ConsumePurchaseBlock
import purchase.PurchaseInteractor
import purchase.PurchaseProductBlock
import purchase.SyncPurchasesBlock
import runtime.RuntimeSettings
import kotlinx.coroutines.launch
import starter.TaskStarter
import task.PendingTask
import task.TaskCallback
import wrapper.ServiceWrapper
import java.lang.ref.WeakReference
import java.util.Date
import ru.rustore.sdk.billingclient.model.product.Product
import ru.rustore.sdk.billingclient.model.product.ProductType
import ru.rustore.sdk.billingclient.model.purchase.Purchase
import ru.rustore.sdk.billingclient.model.purchase.PurchaseState

/**
 * One instance serves one native object. mNativePointer is passed back unchanged in every Native*
 * call, and mActivity supplies the package name, the SharedPreferences and connectivity. The
 * companion's init and checkServices must run before construction, or the instance starts in the
 * not-ready state.
 */
class InAppPurchaseManagerImpl @Keep constructor(
    private var mNativePointer: Long,
    private var mActivity: Activity?,
) {
    /**
     * Set only when the constructor finds purchases available. Methods that read it with !!
     * therefore throw a NullPointerException unless purchasesSupported() was true. Keys are
     * product ids and values are receipts from getPurchaseAsJson, so a product counts as owned
     * exactly while its key is present.
     */
    private var mPrefsOwnedPurchasesInfo: SharedPreferences? = null
    private var mBillingClientIsReady: Boolean = false
    /**
     * Filled only by syncPurchases and keyed by productId. queryPurchaseProcess and
     * getPurchasesList look products up here, so an id never synced is treated as unknown.
     */
    private val mProducts = HashMap<String, Product>()

    /**
     * Readiness is decided once, here. If sBillingClient is null or checkServices never stored a
     * result, mBillingClientIsReady stays false and the preferences stay null.
     */
    init {
        println("InAppPurchaseManagerImpl.ctor()")
        val billingClient = sBillingClient
        if (billingClient != null) {
            val featureAvailabilityResult = sFeatureAvailabilityResult
            if (featureAvailabilityResult is Available) {
                println("sFeatureAvailabilityResult instanceof FeatureAvailabilityResult.Available")

                // With package "com.example.app" the file is "com.example.app_ownedPurchasesInfo",
                // private to the app.
                mPrefsOwnedPurchasesInfo = mActivity!!.getSharedPreferences(
                    mActivity!!.applicationContext.packageName + "_ownedPurchasesInfo",
                    Context.MODE_PRIVATE,
                )

                mBillingClientIsReady = true
            } else if (featureAvailabilityResult is Unavailable) {
                println("sFeatureAvailabilityResult instanceof FeatureAvailabilityResult.Unavailable")
                val exception = featureAvailabilityResult.exception
                println("exception = " + exception.message)
                // Unavailable is logged only; the instance stays not ready.
                exception.printStackTrace()
            }
        }


        // Sent whether setup succeeded or not, so the native side learns the outcome by calling
        // purchasesSupported().
        NativeOnBillingSetupFinished(mNativePointer)
    }

    @Keep
    fun dispose() {
        // sBillingClient is shared by every instance, so after dispose later instances stay not
        // ready until init runs again.
        sBillingClient = null
        // The async listeners read mNativePointer when they fire, so a result that arrives after
        // dispose is reported with pointer 0.
        mNativePointer = 0
        mActivity = null
        mBillingClientIsReady = false
    }

    @Keep
    fun connectedToInternet(): Boolean {
        println("$this.connectedToInternet()")
        var connected = false
        val activity = mActivity
        if (activity != null) {
            val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = cm.activeNetworkInfo
            if (null != activeNetwork) {
                if (activeNetwork.isConnected) connected = true
            }
        }
        return connected
    }

    @Keep
    fun checkAcknowledged(productId: String): Boolean {
        println("$this.checkAcknowledged($productId)")
        // Returns true for any product id.
        return true
    }

    @Keep
    fun getPurchasePackageName(purchase: Any) =
        mActivity!!.applicationContext.packageName

    @Keep
    fun getPurchaseReceipt(productId: String): String? {
        println("$this.getPurchaseReceipt($productId)")
        // Returns "" when no receipt is stored for the id.
        return mPrefsOwnedPurchasesInfo!!.getString(productId, "")
    }

    @Keep
    fun getPubKeyFromRes(): String? {
        println("$this.getPubKeyFromRes()")
        // Always returns null.
        return null
    }

    @Keep
    fun getPurchasesList(clear: Boolean, productIds: Array<String>) {
        println("$this.getPurchasesList(${productIds.contentToString()})")
        val products = ArrayList<Product>()
        for (productId in productIds) {
            if (!clear || !mPrefsOwnedPurchasesInfo!!.contains(productId)) {
                val product = mProducts[productId]
                if (product != null) {
                    products.add(product)
                }
            }
        }
        // Passes Product objects, which the native side reads through the static
        // getProductDetails* getters.
        NativeQueryPurchases(mNativePointer, products.toTypedArray())
    }

    @SuppressLint("ApplySharedPref")
    @Keep
    fun queryPurchaseProcess(productId: String): Boolean {
        println("$this.queryPurchaseProcess($productId)")

        // Both early exits report failure to the native side synchronously before returning false,
        // so the native side gets exactly one NativeFinishPurchase per call.
        if (!mBillingClientIsReady) {
            NativeFinishPurchase(
                mNativePointer,
                false,
                productId,
                null,
                emptyArray(),
                "Billing client is not ready.",
            )
            return false
        }

        val product = mProducts[productId]
        if (null == product) {
            NativeFinishPurchase(
                mNativePointer,
                false,
                productId,
                null,
                emptyArray(),
                "Unknown product id",
            )
            return false
        }

        // Needs sBillingClient, which is non-null whenever mBillingClientIsReady is true unless
        // dispose ran in between.
        val purchaseService = sBillingClient!!.purchaseService as PurchaseInteractor
        val block = PurchaseProductBlock(purchaseService, productId, null, null, null, null)
        val dispatcher = Dispatchers.Default
        // The block runs on a supervised scope that is cancelled once the task completes
        val scope = CoroutineScope(dispatcher + SupervisorJob())
        val starter = TaskStarter(scope, 11, block)
        val task = PendingTask()
        // The task is started before listeners are attached; completion, success and failure are
        // each handled by a separate listener.
        starter.invoke(TaskCallback(task))
        // Cancels the supervised scope once the task completes, so no coroutines outlive the
        // request.
        task.addOnCompletionListener(ScopeCanceller(10, scope), null)
        task.addListeners({ paymentResult ->
            println("queryPurchaseProcess() onSuccess() paymentResult = $paymentResult")
            if (paymentResult is Purchase) {
                val receipt = getPurchaseAsJson(paymentResult)
                // commit writes synchronously, so the receipt is stored before the native side is
                // told. A purchaseIsPurchased call made from that callback already sees it. This
                // is why the ApplySharedPref lint check is suppressed.
                mPrefsOwnedPurchasesInfo?.edit(commit = true) {
                    this.putString(productId, receipt)
                }
                NativeFinishPurchase(
                    mNativePointer,
                    true,
                    product.productId,
                    receipt,
                    emptyArray(),
                    null,
                )
            } else {
                // A successful result that is not a Purchase is reported as a failure with no
                // error message.
                NativeFinishPurchase(
                    mNativePointer,
                    false,
                    productId,
                    null,
                    emptyArray(),
                    null,
                )
            }
        }, null, null)
        // On failure the throwable's localized message becomes the error text, and nothing is
        // written to the preferences.
        task.addListeners(null, { throwable ->
            NativeFinishPurchase(
                mNativePointer,
                false,
                productId,
                null,
                emptyArray(),
                throwable.localizedMessage,
            )
        }, null)

        // True only means the request started; the outcome arrives later through
        // NativeFinishPurchase.
        return true
    }

    @Keep
    fun purchasesSupported(): Boolean {
        println("$this.purchasesSupported() mBillingClientIsReady = $mBillingClientIsReady")
        return mBillingClientIsReady
    }

    @Keep
    fun purchaseIsPurchased(productId: String): Boolean {
        println("$this.purchaseIsPurchased($productId)")
        return mPrefsOwnedPurchasesInfo!!.contains(productId)
    }

    @SuppressLint("ApplySharedPref")
    @Keep
    fun queryAcknowledgeProcess(productId: String, force: Boolean): Boolean {
        println("$this.queryAcknowledgeProcess($productId)")
        // force is not read. A stored receipt is the only test, and an owned product is
        // acknowledged immediately and synchronously.
        val contains = mPrefsOwnedPurchasesInfo!!.contains(productId)
        if (contains) {
            NativeFinishAcknowledge(mNativePointer, true)
            return true
        }
        // Returns false without any native callback, so the caller must handle the false result
        // itself.
        return false
    }

    @SuppressLint("ApplySharedPref")
    @Keep
    fun queryConsumeProcess(productId: String): Boolean {
        println("$this.queryConsumeProcess($productId)")

        val ownedPurchase = mPrefsOwnedPurchasesInfo!!.contains(productId)
        if (ownedPurchase) {
            println("$this.getPurchases() mPrefsOwnedPurchasesInfo.contains(productId)")

            // The receipt stored at purchase time is parsed back to recover the purchaseId the
            // consume call needs.
            val json = mPrefsOwnedPurchasesInfo!!.getString(productId, "") ?: ""
            val ownPurchase = getPurchaseInstanceFromReceipt(json)

            val purchaseService = sBillingClient!!.purchaseService as PurchaseInteractor
            // Throws a NullPointerException if the receipt cannot be parsed or has no purchaseId.
            val purchaseId = ownPurchase!!.purchaseId!!
            val dispatcher = Dispatchers.IO
            val block = ConsumePurchaseBlock(purchaseService, purchaseId, null)
            // The block runs on a supervised scope that is cancelled once the task completes
            val scope = CoroutineScope(dispatcher + SupervisorJob())
            val starter = TaskStarter(scope, 11, block)
            val task = PendingTask()
            starter.invoke(TaskCallback(task))
            task.addOnCompletionListener(ScopeCanceller(10, scope), null)
            task.addListeners({ consumptionResult ->
                println("queryConsumeProcess() onSuccess() consumptionResult = $consumptionResult")
                // Removing the key is what makes purchaseIsPurchased false again and lets
                // getPurchasesList with clear include the product.
                mPrefsOwnedPurchasesInfo?.edit(commit = true) {
                    remove(productId)
                }
                NativeFinishConsume(
                    mNativePointer,
                    true,
                )
            }, null, null)
            // On failure the receipt stays stored, so the product still counts as owned.
            task.addListeners(null, { throwable ->
                println("queryConsumeProcess() onFailure() throwable = ${throwable.message}")
                NativeFinishConsume(
                    mNativePointer,
                    false,
                )
            }, null)

            return true
        }

        // Not owned: returns false and sends no NativeFinishConsume.
        return false
    }

    @Keep
    fun getReceiptData(json: String): Any? {
        println("$this.getReceiptData()")
        // Returns the Purchase rebuilt from the receipt, or null when the JSON does not parse.
        return getPurchaseInstanceFromReceipt(json)
    }

    @SuppressLint("ApplySharedPref")
    @Keep
    fun syncPurchases(productIds: Array<String?>, skipOwned: Boolean, qwe: Boolean, force: Boolean): Boolean {
        println("$this.syncPurchases(${productIds.contentToString()})")

        if (mBillingClientIsReady) {
            // The sync block receives the ServiceWrapper that init stored in reviews around the
            // sync repository.
            val reviews = sBillingClient!!.reviews as ServiceWrapper
            val productIdList = productIds.asList()
            val dispatcher = Dispatchers.IO
            val block = SyncPurchasesBlock(reviews, productIdList, null)
            // The block runs on a supervised scope that is cancelled once the task completes
            val scope = CoroutineScope(dispatcher + SupervisorJob())
            val starter = TaskStarter(scope, 11, block)
            val task = PendingTask()
            starter.invoke(TaskCallback(task))
            task.addOnCompletionListener(ScopeCanceller(10, scope), null)
            task.addListeners({ result ->
                println("syncPurchases() onSuccess() result = $result")
                val syncedIds = ArrayList<String>()
                // Each Product result replaces any cached entry with the same id. For results [p1,
                // p2] the cache gains both and the native side gets [p1.productId, p2.productId].
                // Elements that are not Product are skipped.
                for (product in result as List<*>) {
                    if (product is Product) {
                        mProducts[product.productId] = product
                        syncedIds.add(product.productId)
                    }
                }
                NativeOnSyncPurchasesFinished(mNativePointer, syncedIds.toTypedArray())
            }, null, null)
            task.addListeners(null, { throwable ->
                println("syncPurchases() onFailure() throwable = ${throwable.message}")
                // On failure the native side gets an empty list, and the existing cache is left
                // unchanged.
                NativeOnSyncPurchasesFinished(mNativePointer, emptyArray())
            }, null)
            return true
        } else {
            // Not ready: returns false and sends no NativeOnSyncPurchasesFinished.
            return false
        }
    }

    @Keep
    fun validatePurchaseReceipt(json: String, build: String?): Boolean {
        println("$this.validatePurchaseReceipt()")

        // The parsed receipt is discarded. Parsing can still throw NumberFormatException or
        // IllegalArgumentException, which propagate to the caller.
        getPurchaseInstanceFromReceipt(json)
        val serverValidationResult = true
        println("$this.validatePurchase()")

        // Returns true for any receipt that parses without throwing.
        return serverValidationResult
    }

    @Keep
    fun validatePurchaseReceiptOld(json: String) {
        println("$this.validatePurchaseReceiptOld()")

        val serverValidationResult = true

        // Reports success to the native side synchronously for any input.
        NativeReceiptValidationFinish(
            mNativePointer,
            serverValidationResult,
        )
    }

    companion object {
        /**
         * Static and shared by all instances: init writes the client, checkServices writes the
         * availability result, and constructors read both.
         */
        private var sBillingClient: LoyaltyInfoJsonSerializer? = null
        private var sFeatureAvailabilityResult: FeatureAvailabilityResult? = null

        @Keep
        @JvmStatic
        fun getProductDetailsId(product: Any): String? {
            // Each getter casts its argument, so passing anything other than the expected SDK type
            // throws a ClassCastException.
            return (product as Product).productId
        }

        @Keep
        @JvmStatic
        fun getProductDetailsTitle(product: Any): String? {
            return (product as Product).title
        }

        @Keep
        @JvmStatic
        fun getProductDetailsDescription(product: Any): String? {
            return (product as Product).description
        }

        @Keep
        @JvmStatic
        fun getProductDetailsPriceCurrencyCode(product: Any): String? {
            return (product as Product).currency
        }

        @Keep
        @JvmStatic
        fun getProductDetailsPriceAmountMicros(product: Any): Long {
            val priceValue = (product as Product).price
            // Throws when price is null. A price of 19900 returns 19900 × 10000 = 199000000.
            return priceValue!!.toLong() * 10_000L
        }

        @Keep
        @JvmStatic
        fun getPurchaseState(purchase: Any): Int {
            val purchaseState = (purchase as Purchase).purchaseState
            // Returns the enum's ordinal, or Int.MIN_VALUE when the state is null, so the native
            // side can tell a missing state apart.
            return purchaseState?.ordinal ?: Int.MIN_VALUE
        }

        @Keep
        @JvmStatic
        fun getPurchaseOrderId(purchase: Any): String? {
            return (purchase as Purchase).orderId
        }

        @Keep
        @JvmStatic
        fun getPurchaseToken(purchase: Any): String? {
            // Returns the purchase's subscriptionToken, which may be null.
            return (purchase as Purchase).subscriptionToken
        }

        @Keep
        @JvmStatic
        fun getPurchaseTime(purchase: Any): Long {
            // Milliseconds from Date.time; throws a NullPointerException when purchaseTime is
            // null.
            return (purchase as Purchase).purchaseTime!!.time
        }

        @Keep
        @JvmStatic
        fun isPurchaseAutoRenewing(purchase: Any): Boolean {
            // Always returns false whatever the purchase is.
            return false
        }

        @Keep
        @JvmStatic
        fun getPurchaseProductIds(purchase: Any): Array<String?> {
            val rustorePurchase = purchase as Purchase
            // Repeats productId quantity times: quantity 3 gives [id, id, id], and quantity 0
            // gives an empty array. A null quantity throws.
            val purchaseIds = arrayOfNulls<String>(rustorePurchase.quantity!!.toInt())
            purchaseIds.fill(rustorePurchase.productId)
            return purchaseIds
        }

        @JvmStatic
        private fun getPurchaseAsJson(purchase: Purchase): String {
            println("InAppPurchaseManagerImpl.getPurchaseAsJson()")
            val json = JSONObject()
            try {
                val productType = purchase.productType
                val purchaseTime = purchase.purchaseTime
                val amount = purchase.amount
                val quantity = purchase.quantity
                val purchaseState = purchase.purchaseState
                json.put("productId", purchase.productId)
                json.put("purchaseId", purchase.purchaseId)
                if (productType != null) {
                    json.put("productType", productType.name)
                }
                json.put("invoiceId", purchase.invoiceId)
                json.put("description", purchase.description)
                json.put("language", purchase.language)
                if (purchaseTime != null) {
                    json.put("purchaseTime", purchaseTime.time.toString())
                }
                json.put("orderId", purchase.orderId)
                json.put("amountLabel", purchase.amountLabel)
                if (amount != null) {
                    json.put("amount", amount.toString())
                }
                json.put("currency", purchase.currency)
                if (quantity != null) {
                    json.put("quantity", quantity.toString())
                }
                if (purchaseState != null) {
                    json.put("purchaseState", purchaseState.name)
                }
                json.put("developerPayload", purchase.developerPayload)
            } catch (exception: JSONException) {
                exception.printStackTrace()
            }
            return json.toString()
        }

        @JvmStatic
        private fun getPurchaseInstanceFromReceipt(json: String): Purchase? {
            println("InAppPurchaseManagerImpl.getPurchaseInstanceFromReceipt()")
            var ownPurchase: Purchase? = null
            try {
                // An empty or malformed receipt, or one without productId, raises JSONException
                // and yields null. Non-numeric numbers or unknown enum names throw exceptions that
                // this catch does not handle.
                val jsonObject = JSONObject(json)
                val productId = jsonObject.getString("productId")
                // Text following the JSON object is passed on as the last constructor argument
                val originalJson = json.substring(jsonObject.toString().length)
                val purchaseId = if (jsonObject.has("purchaseId"))  jsonObject.getString("purchaseId") else null
                val productType = if (jsonObject.has("productType")) ProductType.valueOf(jsonObject.getString("productType")) else null
                val invoiceId = if (jsonObject.has("invoiceId")) jsonObject.getString("invoiceId") else null
                val description = if (jsonObject.has("description")) jsonObject.getString("description") else null
                val language = if (jsonObject.has("language")) jsonObject.getString("language") else null
                val purchaseTime = if (jsonObject.has("purchaseTime")) Date(jsonObject.getString("purchaseTime").toLong()) else null
                val orderId = if (jsonObject.has("orderId")) jsonObject.getString("orderId") else null
                val amountLabel = if (jsonObject.has("amountLabel")) jsonObject.getString("amountLabel") else null
                val amount = if (jsonObject.has("amount")) jsonObject.getString("amount").toInt() else null
                val currency = if (jsonObject.has("currency")) jsonObject.getString("currency") else null
                val quantity = if (jsonObject.has("quantity")) jsonObject.getString("quantity").toInt() else null
                val purchaseState = if (jsonObject.has("purchaseState")) PurchaseState.valueOf(jsonObject.getString("purchaseState")) else null
                val developerPayload = if (jsonObject.has("developerPayload")) jsonObject.getString("developerPayload") else null

                ownPurchase = Purchase(
                    purchaseId,
                    productId,
                    productType,
                    invoiceId,
                    description,
                    language,
                    purchaseTime,
                    orderId,
                    amountLabel,
                    amount,
                    currency,
                    quantity,
                    purchaseState,
                    developerPayload,
                    originalJson
                )

            } catch (exception: JSONException) {
                exception.printStackTrace()
            }

            return ownPurchase
        }

        @Keep
        @JvmStatic
        fun checkServices(activity: Activity): Boolean {
            println("InAppPurchaseManagerImpl.checkServices() sBillingClient = $sBillingClient")
            val internalBillingClient = sBillingClient
            if (internalBillingClient != null) {
                try {
                    val result = AvailabilityChecker.checkPurchasesAvailability(activity).await() as FeatureAvailabilityResult
                    // Stored before being tested, so a later constructor sees the same Available
                    // or Unavailable result that this call returned.
                    sFeatureAvailabilityResult = result
                    if (result is Available) {
                        println("checkPurchasesAvailability() FeatureAvailabilityResult.Available")
                        return true
                    }
                    val exception = (result as Unavailable).exception
                    println("checkPurchasesAvailability() FeatureAvailabilityResult.Unavailable exception = ${exception.message}")
                    exception.printStackTrace()
                } catch (throwable: Throwable) {
                    println("checkPurchasesAvailability() onFailure() throwable = ${throwable.message}")
                    throwable.printStackTrace()
                }
            }
            return false
        }

        /**
         * Native callbacks, each taking the instance's pointer first. Every asynchronous request
         * above ends in exactly one of them.
         */
        @JvmStatic
        external fun NativeOnBillingSetupFinished(nativePointer: Long)
        @JvmStatic
        external fun NativeQueryPurchases(nativePointer: Long, products: Array<out Any>)
        @JvmStatic
        external fun NativeFinishPurchase(nativePointer: Long, success: Boolean, productId: String?, receipt: String?, products: Array<String?>, errorMessage: String?)
        @JvmStatic
        external fun NativeFinishAcknowledge(nativePointer: Long, success: Boolean)
        @JvmStatic
        external fun NativeReceiptValidationFinish(nativePointer: Long, success: Boolean)
        @JvmStatic
        external fun NativeFinishConsume(nativePointer: Long, success: Boolean)
        @JvmStatic
        external fun NativeOnSyncPurchasesFinished(nativePointer: Long, productIds: Array<String>)

        @Keep
        @JvmStatic
        fun init(activity: Activity, bundle: Bundle?) {
            println("InAppPurchaseManagerImpl.init()")

            val consoleApplicationId = MetaDataReader.readString(
                activity,
                "ru.rustore.sdk.inapps.CONSOLE_APPLICATION_ID",
            )

            val deeplinkScheme = MetaDataReader.readString(
                activity,
                "ru.rustore.sdk.inapps.DEEPLINK_SCHEME",
            )

            println("consoleApplicationId = $consoleApplicationId")
            println("deeplinkScheme = $deeplinkScheme")

            if (consoleApplicationId != null && deeplinkScheme != null) {
                val responseFactory = TaggedFactory(7)
                val billingClient = LoyaltyInfoJsonSerializer()
                val trackerHolder = ActivityTracker.holder
                val activityTracker = ActivityTrackerLocator.get()
                // The activity is held weakly, so the tracker does not keep a destroyed activity
                // alive.
                activityTracker.activityRef = WeakReference(activity)
                activityTracker.pendingResult = null
                val scopeHolder = activityTracker.lazyScopeHolder.value
                val trackerTask = ActivityTrackerTask(activityTracker, 22)
                GlobalScope.launch(block = trackerTask)
                val deeplink = deeplinkScheme + "://ru.rustore.sdk.billingclient.back"
                billingClient.deeplink = deeplink

                // Builds the billing client's dependency graph
                val applicationContext = activity.applicationContext
                val innerApplicationContext = applicationContext.applicationContext
                val config = TaggedConfig(3)
                val appInfoContext = applicationContext.applicationContext
                val packageName = applicationContext.packageName
                val appInfoProvider = AppInfoProvider(config, appInfoContext, packageName)
                val deviceInfoProvider = DeviceInfoProvider()
                val deeplinkContext = applicationContext.applicationContext
                val deeplinkProvider = DeeplinkProvider(deeplinkContext, deeplink)
                val networkBundle = ComponentBundle(25)
                val consoleAppIdProvider = ConsoleAppIdProvider(consoleApplicationId)
                val runtimeSettings = RuntimeSettings()
                val responseMapper = ResponseMapper(responseFactory)
                val networkWrapper = ServiceWrapper(20, networkBundle)
                val logger = TaggedLogger(4)
                val coreModule = CoreModule(logger)
                val networkModule = NetworkModule(responseMapper, networkWrapper, true)
                val infoModule = InfoModule(null, deviceInfoProvider, consoleAppIdProvider, appInfoProvider, logger)
                val contextModule = ContextModule(innerApplicationContext)
                val paymentModule = PaymentModule(runtimeSettings, networkWrapper, null, deeplinkProvider, logger)
                val emptyFactory = TaggedFactory(0)
                val graphModule = GraphModule(7)
                val networkInstance = ConstantProvider.of(networkModule)
                // Network and context come first. The client factory needs both; info needs those
                // three; core needs network, info and context; payment needs all of them. Each is
                // wrapped once, so every consumer gets the same instance.
                val networkProvider = DoubleCheck.asSingleton(ModuleFactory(graphModule, networkInstance, 0))
                val infoInstance = ConstantProvider.of(infoModule)
                val simpleFactory = SimpleFactory(0, emptyFactory)
                val contextInstance = ConstantProvider.of(contextModule)
                val contextProvider = DoubleCheck.asSingleton(ModuleFactory(graphModule, contextInstance, 1))
                val clientProvider = DoubleCheck.asSingleton(ClientFactory(graphModule, simpleFactory, networkProvider, contextProvider))
                val infoProvider = DoubleCheck.asSingleton(CompositeFactory(graphModule, infoInstance, clientProvider, networkProvider, contextProvider, 1))
                val coreInstance = ConstantProvider.of(coreModule)
                val coreProvider = DoubleCheck.asSingleton(CompositeFactory(graphModule, coreInstance, networkProvider, infoProvider, contextProvider, 0))
                val paymentInstance = ConstantProvider.of(paymentModule)
                val paymentProvider = DoubleCheck.asSingleton(PaymentFactory(graphModule, paymentInstance, coreProvider, networkProvider, clientProvider, infoProvider, contextProvider))
                val lazyNetwork = DoubleCheck.lazyOf(networkProvider)
                val lazyInfo = DoubleCheck.lazyOf(infoProvider)
                val lazyCore = DoubleCheck.lazyOf(coreProvider) as dagger.Lazy<CoreModule>
                val lazyPayment = DoubleCheck.lazyOf(paymentProvider) as dagger.Lazy<PaymentModule>
                billingClient.components = ComponentBundle(lazyNetwork, lazyInfo, lazyCore, lazyPayment)
                // Calling get() on the lazy core and payment wrappers here builds those parts of
                // the graph during init, not on first use.
                val syncRepository = lazyCore.get().syncRepositoryProvider.get()
                billingClient.reviews = ServiceWrapper(syncRepository)
                val purchaseRepository = lazyCore.get().purchaseRepositoryProvider.get()
                val paymentRepository = lazyPayment.get().paymentRepositoryProvider.get()
                val activityPackageName = activity.packageName
                val activityApplicationContext = activity.applicationContext
                // purchaseService is what queryPurchaseProcess and queryConsumeProcess cast back
                // to PurchaseInteractor.
                billingClient.purchaseService = PurchaseInteractor(purchaseRepository, paymentRepository, activityPackageName, activityApplicationContext)
                // Published only after reviews and purchaseService are set, so readers of
                // sBillingClient never see a half-built client.
                sBillingClient = billingClient
                // A null bundle means a fresh start, so the launching intent is handled once and
                // not again when the activity is recreated from saved state.
                if (bundle == null) {
                    billingClient.handleIntent(activity.intent)
                }
            }
        }

        @Keep
        @JvmStatic
        fun onNewIntent(intent: Intent) {
            println("InAppPurchaseManagerImpl.onNewIntent()")
            // Does nothing if init never created a client.
            sBillingClient?.handleIntent(intent)
        }
    }
}
