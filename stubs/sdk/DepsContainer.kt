// Stand-in for the maps SDK's dependencies of one MapView: its event buses, the map's services and
// the presenters of the map's controls (compass, my-location button, zoom buttons).
package sdk

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.map.MapServices
import client.MapClientLogger
import compass.CompassPresenter
import compass.OrientationProvider
import events.EventBus
import events.EventMode
import java.lang.ref.WeakReference
import kotlinx.serialization.json.Json
import locationbutton.MyLocationBtnPresenter
import map.MapPresenter
import ru.common.geo.mapssdk.map.webview.JsonPropertiesMapAdapter
import zoom.ZoomWebViewEventHandler

class DepsContainer {
    private val handler = Handler(Looper.getMainLooper())
    private val zoomHandler = ZoomWebViewEventHandler()

    val mapEventBus = lazy { EventBus(handler, EventMode.None) }
    val mapSettings = lazy { MapServices(handler) }
    val locationEventBus = lazy { EventBus(handler, EventMode.None) }
    val orientationEventBus = lazy { EventBus(handler, EventMode.None) }
    val myLocationBtnEventBus = lazy { mapSettings.value.eventBus }
    val compassPresenter = lazy { CompassPresenter(myLocationBtnEventBus.value, OrientationProvider(mapSettings.value.mapSettings)) }
    val myLocationBtnPresenter = lazy { MyLocationBtnPresenter(myLocationBtnEventBus.value, locationEventBus.value) }
    var mapPresenter: MapPresenter? = null

    /** What is made ready before the map's controller is handed over: its services and event bus. */
    val d get() = mapSettings
    val b get() = mapEventBus

    fun provideErrorDispatcher(): (Throwable) -> Unit = { Log.e("MapsSdk", "map error", it) }

    fun provideMapClientCriticalLogger(context: Context) = MapClientLogger(WeakReference(context))

    fun getZoomWebViewEventHandler() = zoomHandler

    companion object {
        fun provideJson() = Json

        fun provideSourcesAndLayersAdapter() = JsonPropertiesMapAdapter(Json)
    }
}
