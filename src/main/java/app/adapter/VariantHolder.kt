/*
 * Adapts many different SDK callbacks and helper jobs onto one class: a constructor stores an
 * integer tag and a payload object, and each method casts payload to the type it needs. Nothing
 * checks the tag before a callback runs. A holder built for one job will throw ClassCastException
 * if a method for a different job is called on it. The constructor must therefore pick a payload
 * that matches the interface methods the caller will actually trigger. Shared state is limited to
 * payload and to objects reached through it, such as preferences, latches, counters and queues.
 * The tag-0 preferences path locks on the holder itself.
 */
package app.adapter

import android.content.ClipData
import android.content.ClipDescription
import android.content.ContentProviderClient
import android.content.Context
import android.content.SharedPreferences
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Parcel
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import android.view.ContentInfo

import com.e1c.mobile.inappbilling.google.InAppPurchaseManagerImpl
import com.e1c.mobile.inappbilling.huawei.InAppPurchaseManagerImpl as HuaweiPurchaseManager
import com.google.android.gms.common.internal.TelemetryData
import com.google.android.gms.tasks.Task
import com.huawei.hms.iap.entity.InAppPurchaseData
import com.huawei.hms.iap.entity.OwnedPurchasesResult
import com.huawei.hms.location.LocationRequest
import com.huawei.hms.support.api.entity.location.updates.RequestLocationUpdatesRequest
import com.huawei.wisesecurity.ucs.common.exception.UcsException
import com.huawei.wisesecurity.ucs.common.log.LogUcs
import com.huawei.wisesecurity.ucs.common.utils.StringUtil
import com.huawei.wisesecurity.ucs.credential.outer.GrsCapability

import app.compat.NodeInfoWrapper
import app.compat.ExtendedProviderAdapter as NodeProviderApi26
import app.compat.NodeProviderAdapter as NodeProviderLegacy
import actions.PendingAction
import apicall.RemoteOperation
import apiclient.ConnectionListener
import apiclient.PendingActionQueue
import apiclient.ServiceClient
import billing.BillingSetupListener
import result.BillingOutcome as BillingSetupResult
import binder.ParcelHelper
import binder.RemoteProxy
import cellscan.CellScanCallback
import compat.ContextDirs
import connection.ConnectionHandler
import contentinfo.ContentInfoAccess
import di.AppGraph
import fontprovider.ProviderQuery
import hmstasks.FailureCallback
import hmstasks.SuccessCallback
import holders.ContentTriple
import injection.ModuleRegistry
import androidx.core.view.inputmethod.InputContentInfoCompat.InputContentInfoCompatApi25Impl
import lifecycle.ActionTarget
import locationcache.RequestRegistry
import locationconfig.ConfigStore
import locationlog.LocationLogger
import locationrequest.LocationRequestRecord
import networkapi.HttpMethod
import networkapi.NetworkConfig
import networkapi.NetworkRequest
import networkcallback.ContinuationCallback
import networkimpl.NetworkResponse
import networkimpl.OkHttpClientFactory
import nlp.NativeNetworkProvider
import ownedpurchases.OwnedPurchasesRequest
import review.ReviewResultCallback
import scanresult.ScanResultDispatcher
import services.AppServices
import syncpurchases.SyncCounter
import tasks.TaskCompleteListener
import tasks.TaskResultSource
import telemetry.TelemetryClient
import telemetry.TelemetryService
import tools.ToolsProvider
import urlprovider.ServiceUrlProvider
import vkpns.ClientSdkModeRepository
import vkpns.VkpnsTopicRepository
import wifiandcell.WifiAndCellScanner

import java.io.File
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.nio.charset.StandardCharsets
import java.security.cert.Certificate
import java.security.cert.CertificateEncodingException
import java.util.LinkedList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

import okhttp3.Call
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import ru.rustore.sdk.review.errors.RuStoreReviewStartException

/**
 * Multi-purpose holder: [tag] selects which object [payload] wraps and
 * therefore which of the implemented callbacks are meaningful.
 */
class VariantHolder :
    CellScanCallback,
    TaskCompleteListener,
    ConnectionListener,
    RemoteOperation,
    BillingSetupListener,
    ReviewResultCallback,
    ServiceUrlProvider,
    SuccessCallback,
    FailureCallback,
    ProviderQuery,
    ContentInfoAccess {

    /**
     * Only toString and initialPayload branch on the tag. Every other method relies solely on the
     * runtime type of payload.
     */
    @JvmField
    val tag: Int

    /**
     * Public and mutable. Whatever is stored here decides which methods can run without a
     * ClassCastException.
     */
    @JvmField
    var payload: Any?

    constructor(tag: Int) {
        this.tag = tag
        // initialPayload receives this while construction is still in progress. tag is assigned
        // first, but payload is still unset when the tag-26 adapters are created with this holder
        // as their owner.
        this.payload = initialPayload(this, tag)
    }

    constructor(tag: Int, payload: Any?) {
        this.tag = tag
        this.payload = payload
    }

    constructor(tag: Int, value: Boolean) {
        this.tag = tag
        this.payload = null
    }

    /**
     * The payload is a Lazy, so the OkHttp client is built only when execute first reads it, not
     * when the holder is constructed.
     */
    constructor(okHttpClientFactory: OkHttpClientFactory, config: NetworkConfig) :
        this(10, lazy { okHttpClientFactory.create(config) })

    constructor(
        welritecLoggingToolsProvider: ToolsProvider,
        welritecPaymentToolsProvider: ToolsProvider,
        welritecDomainToolsProvider: ToolsProvider,
        welritecNativeToolsProvider: ToolsProvider
    ) : this(17, welritecNativeToolsProvider)

    /**
     * Tag-1 holder wrapping the SDK-mode repository unchanged.
     */
    constructor(clientSdkModeRepository: ClientSdkModeRepository) : this(1, clientSdkModeRepository)

    /**
     * Tag-2 holder; applyTopic needs this form.
     */
    constructor(vkpnsTopicRepository: VkpnsTopicRepository) : this(2, vkpnsTopicRepository)

    constructor(context: Context) {
        tag = 0
        // Tag-0 holder: payload becomes these preferences, which clearPreferences later empties.
        val sharedPreferences = context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE)
        payload = sharedPreferences
        // The no-backup directory is excluded from Android backup. A missing marker while the
        // preferences are non-empty therefore means the preferences came back from a restore
        // without the marker.
        val file = File(ContextDirs.getNoBackupFilesDir(context), "com.google.android.gms.appid-no-backup")
        if (!file.exists()) {
            try {
                // State is cleared only when this call actually creates the marker. If creation
                // throws, the preferences are kept and the failure is logged only at debug level.
                if (file.createNewFile()) {
                    // Locks on this, the same monitor clearPreferences uses, so the emptiness
                    // check cannot interleave with a clear on the same holder.
                    val empty = synchronized(this) { sharedPreferences.all.isEmpty() }
                    if (!empty) {
                        Log.i("FirebaseMessaging", "App restored, clearing state")
                        clearPreferences()
                    }
                }
            } catch (e: IOException) {
                if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
                    Log.d("FirebaseMessaging", "Error creating file in no backup dir: " + e.message)
                }
            }
        }
    }

    /**
     * Tag-29 holder. From API 25 the three values go into the compat implementation; on older
     * versions they are kept as a ContentTriple.
     */
    constructor(uri: Uri, clipDescription: ClipDescription, uri2: Uri) : this(29,
        if (Build.VERSION.SDK_INT >= 25) {
            InputContentInfoCompatApi25Impl(uri, clipDescription, uri2)
        } else {
            ContentTriple(uri, clipDescription, uri2, 10)
        }
    )

    /**
     * Tag-21 holder. The acquire call returns null when no provider matches uri, which is why
     * close and queryProvider accept a null payload.
     */
    constructor(context: Context, uri: Uri) : this(21, context.getContentResolver().acquireUnstableContentProviderClient(uri))

    /**
     * Tag-24 holder; the ContentInfo accessors and toString read this payload.
     */
    constructor(contentInfoCompat: ContentInfo) : this(24, contentInfoCompat)

    /**
     * payload must be a NativeNetworkProvider. The method validates the record, picks a provider
     * name from the priority, and tries the reflective native request. For reflection failures it
     * falls back to the regular request. Finally it registers the request whenever record.request
     * was non-null.
     */
    fun requestLocation(record: LocationRequestRecord) {
        if (record.request == null) {
            LocationLogger.info("NLPProvider", "locationRequest is invalid")
            // Returning here skips the registry, so invalid records are never registered.
            return
        }
        LocationLogger.info("NLPProvider", "requestLocation, LocationRequest is " + record.request.locationRequest.toString())
        val provider = payload as NativeNetworkProvider
        val fusedLocationRequest: RequestLocationUpdatesRequest? = record.request
        val locationListener = record.callback
        // Locking on the provider serialises concurrent requests made through any holder that
        // shares this provider.
        synchronized(provider) {
            if (fusedLocationRequest != null && locationListener != null) {
                val locationRequest: LocationRequest? = fusedLocationRequest.locationRequest
                if (locationRequest != null) {
                    val priority = locationRequest.priority
                    var providerName = ""
                    // Only these four priority values map to "network". Any other value leaves
                    // providerName empty, so no request is issued, yet the request is still
                    // registered.
                    if (priority == 100 || priority == 102 || priority == 104 || priority == 300) {
                        providerName = "network"
                    }
                    if (!TextUtils.isEmpty(providerName)) {
                        // Taking the minimum against MAX_VALUE returns the value itself; an
                        // interval of 5000 stays 5000.
                        val minInterval = kotlin.math.min(locationRequest.interval, Long.MAX_VALUE)
                        val minDistance = kotlin.math.min(locationRequest.smallestDisplacement, Float.MAX_VALUE)
                        // Starts true, so the five reflection-related exceptions below keep the
                        // fallback. Success, SecurityException and other exceptions clear it.
                        var useFallback = true
                        try {
                            provider.requestLocationByNative(locationListener, locationRequest, providerName, minInterval, minDistance)
                            useFallback = false
                        } catch (e: ClassNotFoundException) {
                            LocationLogger.error("NativeNetworkProvider", "requestLocationByNative ClassNotFoundException")
                        } catch (e: IllegalAccessException) {
                            LocationLogger.error("NativeNetworkProvider", "requestLocationByNative IllegalAccessException")
                        } catch (e: InstantiationException) {
                            LocationLogger.error("NativeNetworkProvider", "requestLocationByNative InstantiationException")
                        } catch (e: NoSuchMethodException) {
                            LocationLogger.error("NativeNetworkProvider", "requestLocationByNative NoSuchMethodException")
                        } catch (e: InvocationTargetException) {
                            LocationLogger.error("NativeNetworkProvider", "requestLocationByNative InvocationTargetException")
                        } catch (e: SecurityException) {
                            LocationLogger.error("NativeNetworkProvider", "requestLocationByNative SecurityException")
                            // After a SecurityException or any other exception there is no
                            // fallback. The request is dropped with only an error log.
                            useFallback = false
                        } catch (e: Exception) {
                            LocationLogger.error("NativeNetworkProvider", "requestLocationByNative other exception")
                            useFallback = false
                        }
                        if (useFallback) {
                            // Reflection-based request failed; use the provider's regular request path.
                            provider.requestLocationFallback(providerName, minInterval, minDistance, locationListener)
                        }
                    }
                } else {
                    LocationLogger.error("NativeNetworkProvider", "requestLocationFromNative, illegal argument")
                }
            } else {
                LocationLogger.error("NativeNetworkProvider", "requestLocationFromNative, illegal argument")
            }
        }
        // Runs even when no provider name matched or both request paths failed.
        RequestRegistry.getInstance().register(record.request)
    }


    /**
     * payload must be the Google billing manager. With a live activity, a response code of 0 opens
     * the owned-purchases preferences, named by package name plus a suffix. Any code is then
     * reported to native code. Without an activity the manager is disposed and native code is not
     * notified.
     */
    override fun onBillingSetupFinished(billingResult: BillingSetupResult) {
        val inAppPurchaseManagerImpl = payload as InAppPurchaseManagerImpl
        val context = inAppPurchaseManagerImpl.activity
        if (context != null) {
            if (billingResult.responseCode == 0) {
                inAppPurchaseManagerImpl.preferences =
                    context.getSharedPreferences(inAppPurchaseManagerImpl.activity.applicationContext.packageName + "_ownedPurchasesInfo", Context.MODE_PRIVATE)
            }
            InAppPurchaseManagerImpl.NativeOnBillingSetupFinished(inAppPurchaseManagerImpl.nativeHandle)
            return
        }
        inAppPurchaseManagerImpl.dispose()
    }

    /**
     * payload must be the waiting continuation. Codes 2, 9901 and 9902 resume it with
     * RuStoreReviewStartException, and every other code resumes normally. kotlinx allows a
     * continuation to resume only once, so a second callback on the same holder throws.
     */
    override fun onReviewFinished(code: Int, data: Bundle?) {
        @Suppress("UNCHECKED_CAST")
        val continuation = payload as CancellableContinuation<Unit>
        if (code == 2 || code == 9901 || code == 9902) {
            continuation.resumeWithException(RuStoreReviewStartException())
        } else {
            continuation.resume(Unit)
        }
    }

    /**
     * Tag-2 holder; the repository's Result is returned unchanged.
     */
    suspend fun applyTopic(topic: String): Result<Any?> =
        (payload as VkpnsTopicRepository).applyTopic(topic)

    /**
     * Returns the resolved string as is, unlike the credential and component URLs below, which
     * append paths.
     */
    override fun getAnalyticsUrl(): String {
        val grsCapability = payload as GrsCapability
        return grsCapability.synGetGrsUrl("com.huawei.cloud.hianalytics.v2", "ROOT")
    }

    /**
     * payload is the optional TelemetryData. The method writes the interface token, a presence
     * flag and the data into a pooled parcel, then sends it one-way. The task result is set to
     * null only after the transact call returns.
     */
    override fun writeTelemetryData(client: Any?, source: Any?) {
        val telemetryClient: ServiceClient = client as TelemetryClient
        val taskSource = source as TaskResultSource
        val service: RemoteProxy = telemetryClient.getService() as TelemetryService
        val parcel = Parcel.obtain()
        parcel.writeInterfaceToken(service.descriptor)
        val marker = ParcelHelper.marker
        val telemetryData = payload as TelemetryData?
        if (telemetryData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            telemetryData.writeToParcel(parcel, 0)
        }
        try {
            // Transaction code 1 is sent one-way with no reply parcel. If transact throws, the
            // parcel is still recycled but the task result is never set.
            service.remote.transact(1, parcel, null, IBinder.FLAG_ONEWAY)
        } finally {
            parcel.recycle()
        }
        taskSource.setResult(null)
    }

    override fun onConnected() {
        // Forwards to the stored handler with no state of its own.
        val handler = payload as ConnectionHandler
        handler.onConnected()
    }

    override fun onConnectionSuspended(cause: Int) {
        // Passes cause through unchanged.
        val handler = payload as ConnectionHandler
        handler.onConnectionSuspended(cause)
    }

    companion object {
        @JvmStatic
        fun getGeoPositionType(): Int {
            val configValue = ConfigStore.instance.getConfig("geo_position_type")
            LocationLogger.info("ScanTask", "getConfig, model is $configValue")
            var model = 0
            if (!TextUtils.isEmpty(configValue)) {
                try {
                    model = configValue.toInt()
                } catch (e: NumberFormatException) {
                    LocationLogger.error("ScanTask", "scan model parse fail, NumberFormatException")
                }
            }
            LocationLogger.info("ScanTask", "final model is $model")
            return model
        }

        /**
         * Builds the payload for tag-only holders. Tag 26 gets a node-provider adapter chosen by
         * API level. Tag 27 gets a main-looper Handler. Every other tag gets AppServices, which
         * forces the graph's lazy services to initialise.
         */
        private fun initialPayload(owner: VariantHolder, tag: Int): Any? {
            return when (tag) {
                26 -> {
                    if (Build.VERSION.SDK_INT >= 26) NodeProviderApi26(owner) else NodeProviderLegacy(owner)
                }
                else -> {
                    if (tag != 27) {
                        val coreModule = ModuleRegistry.coreModule
                        AppGraph.get().servicesLazy.value as AppServices
                    } else {
                        val mainLooper = Looper.getMainLooper()
                        if (Build.VERSION.SDK_INT >= 28) {
                            // From API 28 the public factory provides an asynchronous handler
                            // directly.
                            return Handler.createAsync(mainLooper)
                        }
                        try {
                            // Below API 28 the three-argument constructor is looked up by
                            // reflection so the handler can still be made asynchronous.
                            val constructor = Handler::class.java.getDeclaredConstructor(
                                Looper::class.java,
                                Handler.Callback::class.java, Boolean::class.javaPrimitiveType
                            )
                            val args = arrayOfNulls<Any>(3)
                            args[0] = mainLooper
                            args[1] = null
                            // true asks for asynchronous message delivery.
                            args[2] = true
                            return constructor.newInstance(*args)
                        } catch (e: IllegalAccessException) {
                            Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                        } catch (e: InstantiationException) {
                            Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                        } catch (e: NoSuchMethodException) {
                            Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                        } catch (e: InvocationTargetException) {
                            // Errors thrown inside the constructor surface unchanged if they are
                            // RuntimeException or Error; checked causes are wrapped.
                            val cause = e.cause
                            if (cause is RuntimeException) {
                                throw cause
                            }
                            if (cause is Error) {
                                throw cause
                            }
                            throw RuntimeException(cause)
                        }
                        // Reached only after one of the three logged reflection failures. This
                        // handler delivers messages normally, not asynchronously.
                        Handler(mainLooper)
                    }
                }
            }
        }
    }

    /**
     * Tag-0 holders only. commit writes synchronously before returning, and the lock matches the
     * constructor's emptiness check.
     */
    fun clearPreferences() {
        synchronized(this) {
            val sharedPreferences = payload as SharedPreferences
            sharedPreferences.edit().clear().commit()
        }
    }

    /**
     * Counts down once per completed task, whether it succeeded or failed. A thread waiting on the
     * latch is released when the count reaches zero.
     */
    override fun onTaskComplete(task: Task<*>) {
        val countDownLatch = payload as CountDownLatch
        countDownLatch.countDown()
    }

    /**
     * payload is a SyncCounter whose pendingCount is a one-element int array shared by every
     * holder built from it. Each failure decrements it, and when it reaches zero native code
     * learns that the sync finished. For example, a count of 2 notifies after the second failure.
     */
    override fun onFailure(exc: Exception) {
        val syncCounter = payload as SyncCounter
        val pending = syncCounter.pendingCount as IntArray
        pending[0] = pending[0] - 1
        if (pending[0] == 0) {
            HuaweiPurchaseManager.NativeOnSyncPurchasesFinished((syncCounter.manager as HuaweiPurchaseManager).nativeObject, null)
        }
    }

    /**
     * payload is an OwnedPurchasesRequest, not a SyncCounter, so success and failure of one sync
     * go through different holders. Entries are paired by index with signatures. Only
     * purchaseState 0 is stored, keyed by productId, as the JSON followed directly by its
     * signature: "{..}" with "sig" becomes "{..}sig". A later entry with the same productId
     * overwrites an earlier one. Native code is notified after the synchronous commit.
     */
    override fun onSuccess(result: Any) {
        val ownedPurchasesResult = result as OwnedPurchasesResult
        val purchaseDataList = ownedPurchasesResult.inAppPurchaseDataList
        val signatureList = ownedPurchasesResult.inAppSignature
        val request = payload as OwnedPurchasesRequest
        val edit = request.manager.preferences.edit()
        var i = 0
        while (i < purchaseDataList.size) {
            val purchaseJson = purchaseDataList[i]
            val purchaseData: InAppPurchaseData = HuaweiPurchaseManager.parsePurchaseData(purchaseJson)
            if (purchaseData.purchaseState == 0) {
                edit.putString(purchaseData.productId, purchaseJson + signatureList[i])
            }
            i++
        }
        edit.commit()
        HuaweiPurchaseManager.NativeOnSyncPurchasesFinished(request.manager.nativeObject, null)
    }


    /**
     * Always null.
     */
    fun lookupEntry(virtualViewId: Int): NodeInfoWrapper? = null

    /**
     * Always null, whatever focus is.
     */
    fun findFocusedEntry(focus: Int): NodeInfoWrapper? = null

    /**
     * A null or empty list only logs, and cellScanPending keeps its previous value. Otherwise the
     * built result is dispatched before the pending flag is cleared.
     */
    override fun onCellInfoScanned(list: List<*>?) {
        if (list == null || list.isEmpty()) {
            LocationLogger.error("WifiAndCell", "cellInfoList is empty")
            return
        }
        LocationLogger.info("WifiAndCell", "cell scan success, result size is " + list.size)
        val scanner = payload as WifiAndCellScanner
        ScanResultDispatcher.getInstance().dispatch(scanner.buildCellResult(list))
        scanner.cellScanPending = false
    }

    /**
     * Always false; the arguments are not read.
     */
    fun handleCallbackResult(callbackCode: Int, resultCode: Int, data: Bundle?): Boolean = false

    /**
     * The target is set before the queued actions run, so each action sees the new target. Actions
     * run in insertion order. If one throws, the rest are skipped and the queue and saved state
     * are left as they were.
     */
    fun resetListeners(target: ActionTarget) {
        val queue = payload as PendingActionQueue
        queue.target = target
        val it = (queue.pendingActions as LinkedList<*>).iterator()
        while (it.hasNext()) {
            (it.next() as PendingAction).run()
        }
        (queue.pendingActions as LinkedList<*>).clear()
        queue.savedState = null
    }

    suspend fun execute(request: NetworkRequest): NetworkResponse {
        val url = request.url
        // A null body stays null. A non-null body is sent with the application/json media type.
        val requestBody: RequestBody? = request.body?.toRequestBody("application/json".toMediaTypeOrNull())
        val builder = Request.Builder()
        val headers = request.headers
        if (headers != null) {
            for (entry in headers.entries) {
                // addHeader keeps any earlier value under the same name instead of replacing it.
                builder.addHeader(entry.key as String, entry.value as String)
            }
        }
        when (request.method) {
            HttpMethod.GET -> builder.get()
            // POST, PUT and PATCH throw IllegalArgumentException when the request has no body. GET
            // sends none, and DELETE accepts null.
            HttpMethod.POST -> builder.post(requireNotNull(requestBody))
            HttpMethod.PUT -> builder.put(requireNotNull(requestBody))
            HttpMethod.DELETE -> builder.delete(requestBody)
            HttpMethod.PATCH -> builder.patch(requireNotNull(requestBody))
        }
        val httpRequest = builder.url(url).build()
        // The Lazy stored by the NetworkConfig constructor; the first call here builds the shared
        // client.
        val clientLazy = payload as Lazy<*>
        val timeout = request.timeoutSeconds
        val client: OkHttpClient
        // With no timeout the shared client is used as is.
        if (timeout == null) {
            client = clientLazy.value as OkHttpClient
        } else {
            // Give the transport 30 seconds on top of the requested timeout.
            val clientBuilder = (clientLazy.value as OkHttpClient).newBuilder()
            // A requested timeout of 10 gives 40 seconds each for connect, write and read.
            // newBuilder shares the base client's pool and dispatcher.
            clientBuilder.connectTimeout(timeout + 30L, TimeUnit.SECONDS)
            clientBuilder.writeTimeout(timeout + 30L, TimeUnit.SECONDS)
            clientBuilder.readTimeout(timeout + 30L, TimeUnit.SECONDS)
            client = clientBuilder.build()
        }
        val call: Call = client.newCall(httpRequest)
        // Suspends until the callback resumes the coroutine. Cancelling the coroutine cancels the
        // HTTP call.
        val response: Response = suspendCancellableCoroutine { continuation ->
            call.enqueue(ContinuationCallback(continuation, 0))
            continuation.invokeOnCancellation { call.cancel() }
        }
        return NetworkResponse(request, response)
    }


    /**
     * Tag-24 holders only; the platform object is returned directly.
     */
    override fun getContentInfo(): ContentInfo = payload as ContentInfo

    /**
     * The credentials path is appended to the resolved ROOT URL: a base B yields
     * B/tsms/v2/credentials.
     */
    override fun getCredentialsUrl(): String {
        val grsCapability = payload as GrsCapability
        return grsCapability.synGetGrsUrl("com.huawei.tsms", "ROOT") + "/tsms/v2/credentials"
    }

    /**
     * Reads the clip straight from the platform ContentInfo.
     */
    override fun getClip2(): ClipData = (payload as ContentInfo).clip

    /**
     * Tag-21 holders. A null client, meaning no provider was found, makes this a no-op.
     */
    override fun close() {
        val payload = payload as ContentProviderClient?
        payload?.release()
    }

    /**
     * Flags come straight from the platform ContentInfo.
     */
    override fun getFlags2(): Int = (payload as ContentInfo).flags

    /**
     * A missing client or a RemoteException yields null. The selection is fixed, and
     * selectionArgs supplies its argument. A null uri throws.
     */
    override fun queryProvider(uri: Uri?, projection: Array<String?>?, selectionArgs: Array<String?>?): Cursor? {
        val payload = payload as ContentProviderClient?
        try {
            payload ?: return null
            // Array casts to non-null element types are unchecked at runtime, so null elements
            // reach the provider as they are.
            @Suppress("UNCHECKED_CAST")
            return payload.query(uri!!, projection as Array<String>?, "query = ?", selectionArgs as Array<String>?, null, null)
        } catch (e: RemoteException) {
            Log.w("FontsProvider", "Unable to query the content provider", e)
            return null
        }
    }

    /**
     * Source comes straight from the platform ContentInfo.
     */
    override fun getSource2(): Int = (payload as ContentInfo).source

    /**
     * The path is appended with no separator, so the result is the resolved CDN string followed
     * immediately by tsms/ucscomponent/ucscomponent.jws.
     */
    override fun getUcsComponentUrl(): String {
        val grsCapability = payload as GrsCapability
        return grsCapability.synGetGrsUrl("com.huawei.tsms", "CDN") + "tsms/ucscomponent/ucscomponent.jws"
    }

    /**
     * Tag 13 returns an encoded header built from payload certificates, or an empty string if
     * JSON, encoding or certificate errors occur. Tag 24 wraps the ContentInfo. Other tags use the
     * default.
     */
    override fun toString(): String {
        return when (tag) {
            13 -> {
                @Suppress("UNCHECKED_CAST")
                val certificates = payload as Array<Certificate?>
                try {
                    val json = JSONObject()
                    val chain = JSONArray()
                    // At most the first three certificates go into the header.
                    val size = if (certificates.size <= 3) certificates.size else 3
                    json.put("alg", "PS256")
                    json.put("cty", "AndroidKS")
                    for (i in 0 until size) {
                        chain.put(StringUtil.base64EncodeToString(certificates[i]!!.encoded, 2))
                    }
                    json.put("x5c", chain)
                    // kid is the encoded text of a small JSON object holding len 32.
                    json.put("kid", StringUtil.base64EncodeToString(JSONObject().put("len", 32).toString().toByteArray(StandardCharsets.UTF_8), 10))
                    // The whole header JSON is encoded with the same flag value as kid. The
                    // certificates use a different flag value.
                    StringUtil.base64EncodeToString(json.toString().toByteArray(StandardCharsets.UTF_8), 10)
                } catch (e: JSONException) {
                    LogUcs.e("CredentialJws", "generate TAHeader exception: {0}", e.message)
                    ""
                } catch (e: UcsException) {
                    LogUcs.e("CredentialJws", "generate TAHeader exception: {0}", e.message)
                    ""
                } catch (e: CertificateEncodingException) {
                    LogUcs.e("CredentialJws", "generate TAHeader exception: {0}", e.message)
                    ""
                }
            }
            // Uses the platform ContentInfo's own toString inside the wrapper text.
            24 -> "ContentInfoCompat{${payload as ContentInfo}}"
            else -> super.toString()
        }
    }
}
