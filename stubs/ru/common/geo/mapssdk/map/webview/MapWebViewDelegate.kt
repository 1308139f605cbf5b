// Stand-in for the maps SDK's WebView map. The map page and its tiles are not loaded: the view
// keeps the map's state in its MapController, which it starts from MapSettings.config when the map
// is created, and it passes the map's events (its own and those the page posts to the "mapBridge"
// interface) to the listeners subscribed to it. The location controller follows the map's events
// and the my-location button. The other parts the page would use (loggers, JSON adapters, JS
// bridge) are kept as given.
package ru.common.geo.mapssdk.map.webview

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import app.map.MapServices
import app.map.MapSettings
import events.EventBus
import location.LocationEvent
import map.LocationController
import map.MapEventDispatcher
import map.events.EventConverter
import map.listener.MapController
import mapview.MapDelegate
import ru.common.geo.mapssdk.map.MapViewDelegate

class MapWebViewDelegate(
    context: Context,
    val attrs: AttributeSet?,
    private val bus: EventBus,
    val services: MapServices,
    vararg val parts: Any,
) : WebView(context), MapViewDelegate, MapDelegate {
    constructor(context: Context, bus: EventBus, services: MapServices, vararg parts: Any) : this(context, null, bus, services, *parts)

    override val controller = MapController(bus::publish)
    override val isZoomRotateEnabled = true

    override fun subscribe(listener: (Any?) -> Any?) = bus.subscribe(listener)

    override fun unsubscribe(listener: (Any?) -> Any?) = bus.unsubscribe(listener)

    override fun followLocation(follow: Boolean) {
        controller.following = follow
    }

    override fun onCreate(onReady: () -> Any?) {
        controller.start(MapSettings.config.startOptions)
        addJavascriptInterface(services.messageReceiver, "mapBridge")
        services.messageReceiver.registry.subscribe(bus::publish)
        val location = services.locationController
        location.map = this
        location.myLocationOverlay = controller
        val owner = LocationController::class.java
        subscribe(MapEventDispatcher(1, location, owner, "onLocationStateChanged", "onLocationStateChanged(Llocation/LocationEvent;)V", 0, 0))
        services.eventBus.subscribe(MapEventDispatcher(1, location, owner, "onLocationButtonClicked", "onLocationButtonClicked(Lmylocation/MyLocationButtonEvent;)V", 0, 1))
        onReady()
    }

    override fun onResume() = super.onResume()

    override fun onPause() = super.onPause()

    override fun onDestroy() = destroy()
}

class JsResultsConverter(val json: Any)

class JsonPropertiesMapAdapter(val json: Any)

/** A message the map page posts: its type ("move", "zoom" or "rotate") and whether a gesture made it. */
class JsonEvent(val type: String = "", val gesture: Boolean = false)

class MapJsonEventConverter : EventConverter {
    override fun convert(event: Any?): LocationEvent? {
        val message = event as? JsonEvent ?: return null
        return when (message.type) {
            "move" -> location.CameraMoveEvent(message.gesture)
            "zoom" -> location.CameraZoomEvent(message.gesture)
            "rotate" -> location.CameraRotateEvent(message.gesture)
            else -> null
        }
    }
}
