// Stand-in for the maps SDK's handlers of camera events in each location mode: each shows its mode
// on the my-location overlay.
package locationmodes

import location.LocationEvent
import map.CompassContract

class LocationModeHandler(private val mode: Int) {
    fun handle(event: LocationEvent, overlay: CompassContract?) {
        overlay?.showMode(mode)
    }
}

object LocationModeHandlers {
    val follow = LocationModeHandler(1)
    val compass = LocationModeHandler(2)
    val free = LocationModeHandler(3)
}
