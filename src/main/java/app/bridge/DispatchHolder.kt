/*
 * Packs many unrelated callbacks into one class. Every interface method casts target to the type
 * it expects and forwards the call, so a holder only works for the methods that match what its
 * constructor stored. Constructors choose target and usually kind, and kind then picks the branch
 * taken by construct() and toString(). A mismatched call, such as submit() on a holder whose
 * target is not an ExecutorService, fails at the cast.
 */
package app.bridge

import ads.AdRequestParams
import ads.AdsConfig
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.os.RemoteException
import android.os.SystemClock
import android.text.TextUtils
import android.widget.TextView
import androidx.appcompat.widget.MenuItemHoverListener
import billing.BillingEntry
import camera.CameraUpdates
import checks.Preconditions
import com.e1c.mobile.google.MapImpl
import com.e1c.mobile.videocalls.VideoCapturerSource
import com.e1c.mobile.videocalls.VideoFrameSink
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.internal.ads.At
import com.google.android.gms.internal.ads.S6
import com.google.android.gms.internal.ads.V6_2
import com.google.android.gms.internal.ads.au
import com.google.android.gms.internal.play_billing.M0_2
import com.google.android.gms.maps.model.CameraPosition
import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.internal.ObjectConstructor
import com.google.gson.internal.UnsafeAllocator
import com.huawei.hms.maps.CameraUpdateFactory
import com.huawei.hms.maps.HuaweiMap
import com.huawei.hms.support.api.entity.location.updates.RequestLocationUpdatesResponse
import com.huawei.location.RequestUpdatesExTaskCall
import com.huawei.location.router.RouterResponse
import com.huawei.location.router.entity.StatusInfo
import common.Assert
import contexts.ContextHolder
import delegate.MapDelegate
import errors.IllegalStateError
import futures.CompleterResolver
import futures.FutureCompleter
import httpconfig.HttpClientConfig
import interceptors.KindInterceptor
import interceptors.StateInterceptor
import ipc.BinderProxy
import lookup.Lookup
import maps.CameraChangeListener
import maps.MapHandle
import metrics.Reporter
import netsetup.NetworkSetup
import okhttp3.OkHttpClient
import okhttp3.Protocol
import org.webrtc.CapturerObserver
import org.webrtc.VideoFrame
import pairs.DependencyPair
import parcel.ParcelWriter
import primary.PrimaryDependency
import javax.inject.Provider
import reflection.ReflectionUtil
import remote.LookupSource
import requests.HttpRequest
import routing.RouterCallback
import secondary.SecondaryDependency
import services.ProvidedService
import startup.Startup
import tasks.TaskExecutor
import tasks.TaskRunnable
import text.TextViewHelper
import wrapper.ObjectWrapper
import wrapper.ObjectWrapperStub
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.EnumMap
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/** Forwards each callback to the object kept in [target]; [kind] tells which role it plays. */
class DispatchHolder : MenuItemHoverListener, com.bumptech.glide.manager.RequestManagerTreeNode, CameraChangeListener, HuaweiMap.OnCameraMoveListener,
    CapturerObserver, ObjectConstructor<Any?>, RouterCallback, com.yandex.metrica.e_2, CompleterResolver,
    TaskExecutor, Provider<Any>, At, Lookup {

    /**
     * Picks the branch in construct() (10, 11, or otherwise a constructor) and in toString() (4);
     * setUpHttpClient() overwrites it with 14.
     */
    var kind: Int = 0

    /**
     * Every forwarding method casts this to its own expected type; the Int constructor leaves it
     * null for kind 26.
     */
    var target: Any? = null

    /**
     * Builds target from kind. Any kind not listed falls into the HTTP branch, which ends with
     * kind 14, so DispatchHolder(5) reports kind 14, not 5.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            // With one worker thread, tasks given to submit() run one at a time in submission
            // order.
            20 -> target = Executors.newFixedThreadPool(1)

            22 -> {
                val params = AdRequestParams()
                target = params
                // This entry stays until applyAdMobExtras() receives a bundle whose
                // _emulatorLiveAds flag is true.
                params.testDevices.add("B3EEABB8EE11C2BE770B684D95219ECB")
            }

            26 -> {}

            29 -> {
                target = ConcurrentHashMap<Any, Any>()
                AtomicInteger(0)
            }

            else -> {
                Startup.initialize()
                setUpHttpClient(HttpClientConfig())
            }
        }
    }

    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    /**
     * Keeps the handle's value, which must already be an M0_2; firstEntryValue() reads element 0
     * from it.
     */
    constructor(handle: MapHandle) {
        kind = 21
        target = handle.value as M0_2
    }

    constructor(config: HttpClientConfig) {
        setUpHttpClient(config)
    }

    constructor(context: Context) {
        kind = 27
        target = ContextHolder(context, 20)
    }

    constructor(view: TextView) {
        kind = 23
        Preconditions.checkNotNull(view, "textView cannot be null")
        target = TextViewHelper(view)
    }

    /**
     * Builds the location HTTP client into target: first its interceptor list, then an
     * OkHttpClient stored in client.c. Example: interceptorsEnabled and lastInterceptorEnabled
     * true, middle false, config list null gives a new list holding KindInterceptor(2) then
     * KindInterceptor(0). With interceptorsEnabled false, the other two flags are ignored.
     */
    private fun setUpHttpClient(config: HttpClientConfig) {
        kind = 14
        val client = com.huawei.location.lite.common.http.a_2()
        val interceptorsEnabled = config.interceptorsEnabled
        val lastInterceptorEnabled = config.lastInterceptorEnabled
        val middleInterceptorEnabled = config.middleInterceptorEnabled
        client.a = config.interceptors
        // A null list from the config is replaced so the appends below have a list to add to.
        if (client.a == null) {
            client.a = ArrayList(8)
        }
        target = client
        if (interceptorsEnabled) {
            val interceptors = client.a
            interceptors.add(KindInterceptor(2))
            if (middleInterceptorEnabled) {
                val stateInterceptor = StateInterceptor()
                stateInterceptor.state = 0
                interceptors.add(stateInterceptor)
            }
            if (lastInterceptorEnabled) {
                interceptors.add(KindInterceptor(0))
            }
        }
        NetworkSetup.init()
        // Every client built here shares the pool in a_2.d. Failed connections are not retried,
        // and HTTP/2 is offered ahead of HTTP/1.1.
        val builder = OkHttpClient.Builder()
            .connectionPool(com.huawei.location.lite.common.http.a_2.d)
            .retryOnConnectionFailure(false)
            .protocols(Collections.unmodifiableList(Arrays.asList(Protocol.HTTP_2, Protocol.HTTP_1_1)))
        // The same 10000 ms applies to the read, write and connect timeouts.
        val timeout = 10000L
        val unit = TimeUnit.MILLISECONDS
        builder.readTimeout(timeout, unit)
        builder.writeTimeout(timeout, unit)
        builder.connectTimeout(timeout, unit)
        client.c = builder.build()
    }

    /**
     * Reports success to the location call, with a body that is the JSON of a freshly constructed
     * RequestLocationUpdatesResponse and a status of 0, 0, "success".
     */
    override fun completeWithSuccess() {
        val routerResponse = RouterResponse(
            Gson().toJson(RequestLocationUpdatesResponse()),
            StatusInfo(0, 0, "success")
        )
        (target as RequestUpdatesExTaskCall).onComplete(routerResponse)
    }

    override suspend fun resolve(key: String): Result<Any?> {
        return (target as LookupSource).resolve(key)
    }

    /**
     * Caps the zoom for a camera-change event and then clears the change listener, so the cap is
     * applied once. Zooming past 17 builds an update through the factory binder, then sends it to
     * the map delegate. Example: zoom 18.5 at point P moves the camera to P at 17. Zoom exactly
     * 17.0 is left alone because the test is strict. A RemoteException in either step becomes
     * IllegalStateError.
     */
    override fun onCameraChange(position: CameraPosition) {
        val zoom = position.zoom
        val handle = target as MapHandle
        // Zoom is limited to 17
        if (zoom > 17.0f) {
            val map = (handle.value as MapImpl).map
            val latLng = position.target
            Assert.notNull(latLng, "latLng must not be null")
            val update: ObjectWrapper
            try {
                val factory: BinderProxy = CameraUpdates.delegate
                Assert.notNull(factory, "CameraUpdateFactory is not initialized")
                // Writes the current center and then the capped zoom 17 into the request parcel.
                val parcel = factory.obtainData()
                ParcelWriter.writeParcelable(parcel, latLng)
                parcel.writeFloat(17.0f)
                val reply = factory.transact(9, parcel)
                val wrapper = ObjectWrapperStub.asInterface(reply.readStrongBinder())
                // The reply is recycled only after its binder has been read, so the result is not
                // lost.
                reply.recycle()
                Assert.notNull(wrapper)
                update = wrapper
            } catch (remoteException: RemoteException) {
                throw IllegalStateError(12, remoteException)
            }
            try {
                val delegate: BinderProxy = map.value as MapDelegate
                val parcel = delegate.obtainData()
                ParcelWriter.writeBinder(parcel, update)
                delegate.transactOneway(4, parcel)
            } catch (remoteException: RemoteException) {
                throw IllegalStateError(12, remoteException)
            }
        }
        (handle.value as MapImpl).map.setCameraChangeListener(null)
    }

    /**
     * Elapsed time is now minus startMillis: started at 1,000 and called at 1,250 reports 250 ms.
     */
    override fun d(eventId: Int, startMillis: Long) {
        (target as Reporter).tracker.reportDuration(eventId, System.currentTimeMillis() - startMillis)
    }

    /**
     * Finds the entry whose menu is menu. If none matches, it stops after clearing every pending
     * callback.
     */
    override fun onItemHoverEnter(menu: androidx.appcompat.view.menu.MenuBuilder, item: androidx.appcompat.view.menu.MenuItemImpl) {
        val popup = target as androidx.appcompat.view.menu.CascadingMenuPopup
        val handler = popup.mSubMenuHoverHandler
        // Clears every pending hover callback first, whatever its token, so an earlier posting
        // cannot fire even when a match is found.
        handler.removeCallbacksAndMessages(null)
        val infos = popup.mShowingMenus
        val size = infos.size
        var index = 0
        // Searches by identity (===) and leaves index at the match, or at -1 when the menu is not
        // showing.
        while (true) {
            if (index >= size) {
                index = -1
                break
            }
            if (menu === (infos[index] as androidx.appcompat.view.menu.CascadingMenuPopup.CascadingMenuInfo).menu) {
                break
            }
            index++
        }
        if (index == -1) {
            return
        }
        // Moves to the entry after the match. For example, a match at index 2 of 3 menus gives
        // index 3, so next is null.
        index++
        val next = if (index < infos.size) infos[index] as androidx.appcompat.view.menu.CascadingMenuPopup.CascadingMenuInfo else null
        // The runnable gets this holder, the following menu, the hovered item and the menu. It is
        // posted, not run here.
        val runnable = androidx.appcompat.view.menu.f_2(this, next, item, menu, 0)
        val time = SystemClock.uptimeMillis() + 200L
        // Runs 200 ms later. Using menu as the token lets onItemHoverExit() cancel exactly this posting.
        popup.mSubMenuHoverHandler.postAtTime(runnable, menu, time)
    }

    /**
     * Uses the same elapsed-time sum as d(), passes label, and leaves the two middle arguments
     * null.
     */
    override fun f(eventId: Int, label: String, startMillis: Long) {
        (target as Reporter).tracker.reportDurationWithLabel(
            eventId,
            System.currentTimeMillis() - startMillis,
            null,
            null,
            label
        )
    }

    /**
     * Builds a new ProvidedService from the pair's two parts on every call, with no caching.
     */
    override fun get(): Any {
        val pair = target as DependencyPair
        return ProvidedService(pair.first as PrimaryDependency, pair.second as SecondaryDependency)
    }

    @Suppress("UNCHECKED_CAST")
    override fun attach(completer: FutureCompleter): Any? {
        return (target as (FutureCompleter) -> Any?).invoke(completer)
    }

    override fun execute(response: RouterResponse) {
        (target as RequestUpdatesExTaskCall).doExecute(response)
    }

    /**
     * Wraps the command in TaskRunnable(1, ...) and hands it to the executor stored for kind 20;
     * the Future returned tracks that wrapper.
     */
    override fun submit(command: () -> Any?): Future<*> {
        val task = TaskRunnable(1, command)
        return (target as ExecutorService).submit(task)
    }

    /**
     * target must be the AdRequestParams made for kind 22. The bundle is stored under
     * AdMobAdapter's class name.
     */
    fun applyAdMobExtras(bundle: Bundle) {
        val params = target as AdRequestParams
        val name = AdMobAdapter::class.java.name
        params.networkExtras.putBundle(name, bundle)
        // A missing _emulatorLiveAds key reads as false, so the test device added at construction
        // stays.
        if (AdMobAdapter::class.java == AdMobAdapter::class.java && bundle.getBoolean("_emulatorLiveAds")) {
            params.testDevices.remove("B3EEABB8EE11C2BE770B684D95219ECB")
        }
    }

    /**
     * Creates an instance according to kind. Kind 10 allocates target's class without running any
     * constructor, kind 11 builds an empty EnumMap from target's type, and every other kind calls
     * target's no-argument Constructor.
     */
    @Suppress("UNCHECKED_CAST")
    override fun construct(): Any? {
        when (kind) {
            10 -> {
                val type = target as Class<*>
                try {
                    return UnsafeAllocator.INSTANCE.newInstance(type)
                } catch (err: Exception) {
                    throw RuntimeException(
                        "Unable to create instance of " + type + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
                        err
                    )
                }
            }

            11 -> {
                val type = target as Type
                if (type !is ParameterizedType) {
                    throw JsonIOException("Invalid EnumMap type: " + type.toString())
                }
                // The first type argument must be a Class. EnumMap<TimeUnit, String> yields a map
                // keyed by TimeUnit, while a raw EnumMap throws JsonIOException.
                val elementType = type.actualTypeArguments[0]
                if (elementType !is Class<*>) {
                    throw JsonIOException("Invalid EnumMap type: " + type.toString())
                }
                return EnumMap<TimeUnit, Any?>(elementType as Class<TimeUnit>)
            }

            else -> {
                val constructor = target as Constructor<*>
                try {
                    return constructor.newInstance()
                } catch (err: InstantiationException) {
                    throw RuntimeException(
                        "Failed to invoke constructor '" + ReflectionUtil.describeConstructor(constructor) + "' with no args",
                        err
                    )
                } catch (err: InvocationTargetException) {
                    // Uses the exception thrown inside the constructor as the cause, not the
                    // reflective wrapper around it.
                    throw RuntimeException(
                        "Failed to invoke constructor '" + ReflectionUtil.describeConstructor(constructor) + "' with no args",
                        err.cause
                    )
                } catch (err: IllegalAccessException) {
                    throw RuntimeException(
                        "Unexpected IllegalAccessException occurred (Gson 2.10.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                        err
                    )
                }
            }
        }
    }

    fun applyTypeface(typeface: Typeface) {
        val helper = target as com.google.android.material.internal.CollapsingTextHelper
        if (helper.k(typeface)) {
            helper.recalculate(false)
        }
    }

    /**
     * target must be the client from setUpHttpClient(), so every call pairs its request with that
     * one shared client.
     */
    fun createCall(request: HttpRequest): com.huawei.location.lite.common.http.c_2 {
        return com.huawei.location.lite.common.http.c_2(request, target as com.huawei.location.lite.common.http.a_2)
    }

    /**
     * Cancels only postings tagged with this menu, which is the token onItemHoverEnter() uses.
     */
    override fun onItemHoverExit(menu: androidx.appcompat.view.menu.MenuBuilder, item: androidx.appcompat.view.menu.MenuItemImpl) {
        (target as androidx.appcompat.view.menu.CascadingMenuPopup).mSubMenuHoverHandler.removeCallbacksAndMessages(menu)
    }

    /**
     * Past zoom 17, moves the Huawei map camera straight to 17 at its current center, then clears
     * the move listener so this runs once.
     */
    override fun onCameraMove() {
        val handle = target as MapHandle
        if ((handle.value as com.e1c.mobile.huawei.MapImpl).map.cameraPosition.zoom > 17.0f) {
            val map = (handle.value as com.e1c.mobile.huawei.MapImpl).map
            map.moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                    map.cameraPosition.target,
                    17.0f
                )
            )
        }
        (handle.value as com.e1c.mobile.huawei.MapImpl).map.setOnCameraMoveListener(null)
    }

    override fun onCapturerStarted(success: Boolean) {
        (target as VideoCapturerSource).notifyCapturerStarted()
    }

    override fun onCapturerStopped() {
        (target as VideoCapturerSource).notifyCapturerStopped()
    }

    /**
     * Holds the sinks list's own lock while delivering, so code that changes the list under that
     * same lock cannot alter it mid-loop. Each sink gets the same frame, in list order.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onFrameCaptured(frame: VideoFrame) {
        val source = target as VideoCapturerSource
        synchronized(source.sinks as ArrayList<*>) {
            for (sink in source.sinks as ArrayList<VideoFrameSink>) {
                sink.onFrame(frame)
            }
        }
    }

    /**
     * Stores a non-empty token only while the V9 flag is false. Codes 8152, 8153 and 8155 emit
     * opened, clicked and close events with an empty map. Code 8157 clears token and pending and
     * marks the controller inactive. Codes 8160 to 8162 emit onLMDOverlayFailedToOpen with the
     * code as text, such as error=8161. Any other code does nothing.
     */
    override fun handleOverlayEvent(event: au) {
        val controller = target as OverlayController
        val token = event.b
        if (!TextUtils.isEmpty(token)) {
            val flag: S6 = V6_2.V9
            if (!(AdsConfig.instance.flags.get(flag) as Boolean)) {
                controller.token = token
            }
        }
        val code = event.a
        when (code) {
            8152 -> controller.emit("onLMDOverlayOpened", HashMap<String, String>())
            8153 -> controller.emit("onLMDOverlayClicked", HashMap<String, String>())
            8155 -> controller.emit("onLMDOverlayClose", HashMap<String, String>())
            8157 -> {
                controller.token = null
                controller.pending = null
                controller.active = false
            }

            8160, 8161, 8162 -> {
                val map = HashMap<String, String>()
                map.put("error", code.toString())
                controller.emit("onLMDOverlayFailedToOpen", map)
            }

            else -> {}
        }
    }

    /**
     * target must be the M0_2 from the MapHandle constructor; element 0 is cast to BillingEntry
     * and its value returned.
     */
    fun firstEntryValue(): String {
        return ((target as M0_2).get(0) as BillingEntry).value()
    }

    override fun toString(): String {
        return when (kind) {
            4 -> super.toString() + "{fragment=" + (target as com.bumptech.glide.manager.k_2) + "}"
            else -> super.toString()
        }
    }
}
