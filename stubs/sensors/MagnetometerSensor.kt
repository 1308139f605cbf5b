// Stand-in for the maps SDK's magnetometer (a bus of its readings) and its store of map paddings.
package sensors

import android.os.Handler
import events.EventBus
import events.EventMode
import map.model.MapRegistry
import map.model.Spacing

typealias MagnetometerEventBus = EventBus

class MagnetometerSensor(handler: Handler, val registry: MapRegistry) : EventBus(handler, EventMode.None)

class SpacingStore(val handler: Handler, var spacing: Spacing)
