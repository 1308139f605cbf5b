// Stand-in for the maps SDK's handlers of magnetometer readings in each location mode: the overlay
// turns to the heading, and in compass mode the map turns with it.
package sensormodes

import geo.Vector3
import map.CompassContract

class SensorModeHandler(private val rotatesMap: Boolean) {
    fun handle(field: Vector3, overlay: CompassContract?) {
        overlay?.turn(Math.toDegrees(Math.atan2(field.x.toDouble(), field.y.toDouble())).toFloat(), rotatesMap)
    }
}

object FollowModeSensorHandler {
    val instance = SensorModeHandler(false)
}

object SensorModeHandlers {
    val compass = SensorModeHandler(true)
    val free = SensorModeHandler(false)
}
