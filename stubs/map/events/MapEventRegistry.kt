// Stand-in for the maps SDK's map event listeners and the converter of the page's messages.
package map.events

import events.EventBus
import events.EventMode

class MapEventRegistry : EventBus(null, EventMode.None)

interface EventConverter {
    fun convert(event: Any?): Any?
}
