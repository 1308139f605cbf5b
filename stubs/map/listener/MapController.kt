// Stand-in for the maps SDK's map controller. Nothing is drawn: the controller keeps the camera,
// style, compass mode and markers it is given, and reports each camera change to the map's
// listeners.
package map.listener

import app.map.MapStartOptions
import location.CameraMoveEvent
import location.CameraZoomEvent
import map.model.MapStyleBase
import mapdata.MapMarker
import util.tag.MapCamera

open class MapController @JvmOverloads constructor(private val listener: (Any?) -> Any? = {}) {
    var camera = MapCamera(0.0, 0.0)
    var style: MapStyleBase? = null
    var compassMode = 0
    var following = false
    val markers = LinkedHashMap<MapMarker, String?>()

    fun start(options: MapStartOptions) {
        camera = MapCamera(options.center.latitude, options.center.longitude, zoom = options.zoomLevel.toDouble())
        style = options.style
        compassMode = options.compassLocationMode
    }

    fun addMarker(marker: MapMarker, title: String?) {
        markers[marker] = title
    }

    fun moveTo(latitude: Double, longitude: Double) {
        camera = camera.copy(latitude = latitude, longitude = longitude)
        listener(CameraMoveEvent(false))
    }

    fun zoomBy(levels: Double) {
        camera = camera.copy(zoom = ((camera.zoom ?: 0.0) + levels).coerceIn(0.0, 20.0))
        listener(CameraZoomEvent(false))
    }
}
