// Stand-in for the maps SDK's map model: points, camera options, marker alignment and appearance.
package map.model

data class GeoPoint(val latitude: Double, val longitude: Double)

typealias Coordinates = GeoPoint

typealias LatLon = GeoPoint

data class CameraOptions(
    val zoom: Float? = null,
    val bearing: Float? = null,
    val paddingTop: Int? = null,
    val paddingLeft: Int? = null,
    val paddingRight: Int? = null,
    val paddingBottom: Int? = null,
)

data class MarkerAlignment(val type: String, val offsetX: Int, val offsetY: Int)

interface MarkerAppearance

abstract class AnchorBase(val name: String, val offsetX: Int, val offsetY: Int)

class MapRegistry {
    companion object {
        @JvmField
        val DEFAULT = MapRegistry()
    }
}
