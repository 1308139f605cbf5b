// Stand-in for the maps SDK's WebView map. The map page and its tiles are not loaded: the view
// keeps the map's state in its MapController, which it starts from MapSettings.config when the map
// is created, and it passes the map's events to the listeners subscribed to it. The other parts
// the page would use (loggers, JSON adapters, JS bridge) are kept as given.
package ru.common.geo.mapssdk.map.webview

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import app.map.MapSettings
import events.EventBus
import location.LocationEvent
import map.events.EventConverter
import map.listener.MapController
import ru.common.geo.mapssdk.map.MapViewDelegate

class MapWebViewDelegate(
    context: Context,
    val attrs: AttributeSet?,
    private val bus: EventBus,
    private val settings: MapSettings,
    vararg val parts: Any,
) : WebView(context), MapViewDelegate {
    constructor(context: Context, bus: EventBus, settings: MapSettings, vararg parts: Any) : this(context, null, bus, settings, *parts)

    override val controller = MapController(bus::publish)

    override fun subscribe(listener: (Any?) -> Any?) = bus.subscribe(listener)

    override fun unsubscribe(listener: (Any?) -> Any?) = bus.unsubscribe(listener)

    override fun followLocation(follow: Boolean) {
        controller.following = follow
    }

    override fun onCreate(onReady: () -> Any?) {
        controller.start(settings.config.startOptions)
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
