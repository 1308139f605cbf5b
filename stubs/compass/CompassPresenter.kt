// Stand-in for the maps SDK's compass: its presenter shows the compass blue while the map follows
// the user's location and grey after a gesture moves the map, and turns the compass with the
// device's magnetometer.
package compass

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.view.View
import events.EventBus
import geo.Vector3
import location.LocationEvent
import ru.common.geo.mapssdk.map.MapViewDelegate

interface CompassViewContract {
    fun setState(state: CompassState)
}

open class CompassState {
    object Blue : CompassState()
    object Grey : CompassState()
}

class CompassPresenter(val currentLocationBtn: EventBus, val orientationProvider: OrientationProvider) {
    var compassView: CompassViewContract? = null
    var mapWebViews: MapViewDelegate? = null
    val desiredAccuracy = SensorManager.SENSOR_DELAY_UI

    fun onMapEvent(event: Any?) {
        if (event is LocationEvent && event.resetsMode()) compassView?.setState(CompassState.Grey)
    }

    fun onCurrentLocationBtnClick(event: Any?) {
        compassView?.setState(CompassState.Blue)
    }

    fun onSensorsEvent(field: Vector3) {
        (compassView as? View)?.rotation = -Math.toDegrees(Math.atan2(field.x.toDouble(), field.y.toDouble())).toFloat()
    }
}

class OrientationProvider {
    var currentTheme = 0

    fun sensors() = Sensors()
}

class Sensors {
    fun start(view: CompassViewContract?, map: MapViewDelegate, rate: Int, onEvent: (Vector3) -> Unit) {
        val manager = (map as View).context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val sensor = manager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) ?: return
        manager.registerListener(object : SensorEventListener {
            override fun onSensorChanged(event: SensorEvent) = onEvent(Vector3(event.values[0], event.values[1], event.values[2]))

            override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}
        }, sensor, rate)
    }
}
