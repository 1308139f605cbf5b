// Stand-in for the maps SDK's geo values: a sensor vector and a location.
package geo

data class Vector3(val x: Float, val y: Float, val z: Float) {
    companion object {
        @JvmField
        val ZERO = Vector3(0f, 0f, 0f)
    }
}

data class GeoLocation(val latitude: Double, val longitude: Double)
