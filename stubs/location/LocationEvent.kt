// Stand-in for the maps SDK's camera events. A change the user makes with a gesture ends following
// the user's location (resetsMode); one the app makes does not.
package location

import events.EventBus

open class LocationEvent(private val gesture: Boolean) {
    fun resetsMode() = gesture
}

class CameraMoveEvent(gesture: Boolean) : LocationEvent(gesture)

class CameraZoomEvent(gesture: Boolean) : LocationEvent(gesture)

class CameraRotateEvent(gesture: Boolean) : LocationEvent(gesture)

class MyLocationController(val buttonBus: EventBus, val locationBus: EventBus, val orientationBus: EventBus)
