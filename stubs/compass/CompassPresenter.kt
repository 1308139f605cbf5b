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
import converters.ConverterFactory
import location.LocationEvent
import map.CompassContract
import mapview.MapDelegate
import settings.SettingsFactory
import storage.StorageFactory
import ru.common.geo.mapssdk.map.MapViewDelegate

interface CompassViewContract {
    fun setState(state: CompassState)
}

/**
 * Two of the SDK's types under one name: the location mode (1 follow, 2 compass, 3 free) with the
 * helper that subscribes its sensor listener, and the looks of the compass, Blue and Grey.
 */
open class CompassState(val converters: ConverterFactory?, val storage: StorageFactory?, val settings: SettingsFactory?) {
    var mode = 1
    private val helper = SensorsHelper()

    fun sensorsHelper() = helper

    object Blue : CompassState(null, null, null)
    object Grey : CompassState(null, null, null)
}

/** Keeps one sensor listener subscribed: a new one takes the place of the last. */
class SensorsHelper {
    private var subscribed: Pair<EventBus, (Any?) -> Any?>? = null

    fun subscribe(overlay: CompassContract?, map: MapDelegate?, bus: EventBus, listener: (Any?) -> Any?) {
        subscribed?.let { (oldBus, old) -> oldBus.unsubscribe(old) }
        bus.subscribe(listener)
        subscribed = bus to listener
    }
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

/** The device's orientation; each magnetometer reading also goes to the map's magnetometer bus. */
class OrientationProvider(private val magnetometer: EventBus) {
    var currentTheme = 0

    fun sensors() = Sensors(magnetometer)
}

class Sensors(private val magnetometer: EventBus) {
    fun start(view: CompassViewContract?, map: MapViewDelegate, rate: Int, onEvent: (Vector3) -> Unit) {
        val manager = (map as View).context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val sensor = manager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) ?: return
        manager.registerListener(object : SensorEventListener {
            override fun onSensorChanged(event: SensorEvent) {
                val field = Vector3(event.values[0], event.values[1], event.values[2])
                onEvent(field)
                magnetometer.publish(field)
            }

            override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}
        }, sensor, rate)
    }
}
