// kotlinx-coroutines' channels under renamed names; an overflow mode n is BufferOverflow's n-1st
package channels

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel

open class ChannelImpl(capacity: Int, onUndelivered: ((Any?) -> Unit)?, channel: Channel<Any?>) : Channel<Any?> by channel {
    constructor(capacity: Int, onUndelivered: ((Any?) -> Unit)?) : this(capacity, onUndelivered, Channel(capacity, onUndeliveredElement = onUndelivered))
}

class BufferedChannelImpl(capacity: Int, overflow: Int, onUndelivered: ((Any?) -> Unit)?) :
    ChannelImpl(capacity, onUndelivered, Channel(capacity, BufferOverflow.entries[overflow - 1], onUndelivered))

object ChannelConstants {
    /**
     * No range check here: kotlinx-coroutines rejects a property outside 1 to Int.MAX_VALUE - 1.
     */
    val defaultCapacity = System.getProperty(Channel.DEFAULT_BUFFER_PROPERTY_NAME)?.toInt() ?: 64
}
