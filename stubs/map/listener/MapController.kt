// Stand-in for the maps SDK's map controller. Nothing is drawn: the controller keeps the camera,
// style, compass mode and markers it is given, and reports each camera change to the map's
// listeners. As the my-location overlay it keeps the location mode and heading it is shown.
package map.listener

import app.map.MapStartOptions
import location.CameraMoveEvent
import location.CameraRotateEvent
import location.CameraZoomEvent
import map.CompassContract
import map.model.MapStyleBase
import mapdata.MapMarker
import util.tag.MapCamera

open class MapController @JvmOverloads constructor(private val listener: (Any?) -> Any? = {}) : CompassContract {
    var camera = MapCamera(0.0, 0.0)
    var style: MapStyleBase? = null
    var compassMode = 0
    var following = false
    val markers = LinkedHashMap<MapMarker, String?>()
    var locationMode = 0
        private set
    var heading = 0f
        private set

    /** As a text field's accessibility delegate (a merged role): the end-icon delegate it serves. */
    @JvmField
    var owner: Any? = null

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

    override fun showMode(mode: Int) {
        locationMode = mode
    }

    override fun turn(heading: Float, rotateMap: Boolean) {
        this.heading = heading
        if (rotateMap) {
            camera = camera.copy(bearing = heading)
            listener(CameraRotateEvent(false))
        }
    }

    fun zoomBy(levels: Double) {
        camera = camera.copy(zoom = ((camera.zoom ?: 0.0) + levels).coerceIn(0.0, 20.0))
        listener(CameraZoomEvent(false))
    }
}
