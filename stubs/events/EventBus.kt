// Stand-in for the maps SDK's event bus (every subscribed listener gets each published event, on
// the bus's handler thread, at once when there is no handler) and the compass's source.
package events

import android.os.Handler
import java.util.concurrent.CopyOnWriteArrayList
import sensors.SpacingStore

enum class EventMode { None }

open class EventBus(private val handler: Handler?, val mode: EventMode) {
    private val listeners = CopyOnWriteArrayList<(Any?) -> Any?>()

    fun subscribe(listener: (Any?) -> Any?) {
        listeners += listener
    }

    fun unsubscribe(listener: (Any?) -> Any?) {
        listeners -= listener
    }

    fun publish(event: Any?) {
        if (handler == null || handler.looper.isCurrentThread) listeners.forEach { it(event) } else handler.post { publish(event) }
    }
}

/** The compass's source of settings and events. */
class CompassSource(val settings: SpacingStore, val eventBus: EventBus)
