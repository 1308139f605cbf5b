// Stand-in for the maps SDK's camera (position, bearing, tilt, roll, altitude and zoom) and a
// coordinate pair.
package util.tag

data class MapCamera(
    @JvmField val latitude: Double,
    @JvmField val longitude: Double,
    val bearing: Float = 0f,
    val tilt: Float = 0f,
    val roll: Float = 0f,
    val altitude: Double = 0.0,
    val zoom: Double? = null,
)

class CoordBounds(@JvmField val latitude: Double, @JvmField val longitude: Double)
