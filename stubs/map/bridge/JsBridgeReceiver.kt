// Stand-in for the maps SDK's receiver of the map page's events: it hands each event to the
// registry's listeners on its handler's thread.
package map.bridge

import android.os.Handler
import map.events.MapEventRegistry

open class JsBridgeReceiver(private val handler: Handler, val registry: MapEventRegistry) {
    fun dispatch(event: Any?) {
        if (event != null) handler.post { registry.publish(event) }
    }
}
