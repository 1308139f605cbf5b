// Stand-in for the maps SDK's my-location button events, the bus they travel on, and the map's bottom sheet.
package mylocation

import events.EventBus
import geo.GeoLocation
import location.LocationEvent

enum class MyLocationButtonEvent { Attached, Detached, ButtonClicked }

typealias MyLocationButtonEventBus = EventBus

/** The map's bottom sheet: it keeps the last camera event and user location it was told of. */
class MapBottomSheetAdapter {
    var lastEvent: LocationEvent? = null
        private set
    var location: GeoLocation? = null
        private set

    fun onLocationEvent(event: LocationEvent) {
        lastEvent = event
    }

    fun onGeoLocation(location: GeoLocation) {
        this.location = location
    }
}
