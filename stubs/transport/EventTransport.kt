// Stand-in for the datatransport runtime: a transport keeps the events sent through it, in order,
// on this device.
package transport

import android.content.Context

class EventTransport private constructor() {
    fun newFactory(destination: Any): EventTransport = this

    /**
     * Encoding and transformer are ignored here, whereas datatransport uses them to transform and
     * encode each event sent.
     */
    fun getTransport(name: String, encoding: Any, transformer: Any) = Transport(name)

    companion object {
        private var instance: EventTransport? = null

        @JvmStatic
        fun initialize(context: Context?) {
            requireNotNull(context)
            synchronized(this) { if (instance == null) instance = EventTransport() }
        }

        @JvmStatic
        fun getInstance() = instance ?: throw IllegalStateException("Not initialized!")
    }
}

class Transport(val name: String) {
    val sent: MutableList<Any> = java.util.Collections.synchronizedList(ArrayList())

    fun send(event: Any) {
        sent.add(event)
    }
}
