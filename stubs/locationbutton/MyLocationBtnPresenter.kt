// Stand-in for the maps SDK's my-location button: a tap makes the map follow the user's location
// and tells the button bus; a gesture that moves the map ends following; while following, each
// location the location bus brings centres the camera on it.
package locationbutton

import android.view.View
import events.EventBus
import geo.GeoLocation
import location.LocationEvent
import mylocation.MyLocationButtonEvent
import ru.common.geo.mapssdk.map.MapViewDelegate

interface MyLocationBtnView {
    fun setInProgress(value: Boolean)
}

enum class MyLocationButtonState { Initialized }

class MyLocationButtonStateHolder {
    var state: MyLocationButtonState? = null
        private set

    fun setMyLocationButtonState(state: MyLocationButtonState) {
        this.state = state
    }
}

class MyLocationBtnPresenter(private val buttonBus: EventBus, val getUserLocation: EventBus) {
    var myLocationBtnView: MyLocationBtnView? = null
        set(value) {
            field = value
            (value as? View)?.setOnClickListener {
                mapWebViews?.followLocation(true)
                myLocationBtnView?.setInProgress(true)
                buttonBus.publish(MyLocationButtonEvent.ButtonClicked)
            }
        }
    var mapWebViews: MapViewDelegate? = null
    var currentState = 0
    var isOnLocationEventBound = false
    val stateHolder = MyLocationButtonStateHolder()

    fun onMapEvent(event: Any?) {
        if (event is LocationEvent && event.resetsMode()) {
            mapWebViews?.followLocation(false)
            myLocationBtnView?.setInProgress(false)
        }
    }

    fun onLocationEvent(event: Any?) {
        val controller = mapWebViews?.controller ?: return
        if (event is GeoLocation && controller.following) controller.moveTo(event.latitude, event.longitude)
    }
}
