// Stand-in for the maps SDK's my-location button events and the bus they travel on.
package mylocation

import events.EventBus

enum class MyLocationButtonEvent { Attached, Detached, ButtonClicked }

typealias MyLocationButtonEventBus = EventBus
