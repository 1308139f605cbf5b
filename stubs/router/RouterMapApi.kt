// Stand-in for the maps SDK's router: it keeps the last camera event it was told of.
package router

import location.LocationEvent

class RouterMapApi {
    var lastEvent: LocationEvent? = null
        private set

    fun onLocationEvent(event: LocationEvent) {
        lastEvent = event
    }
}
