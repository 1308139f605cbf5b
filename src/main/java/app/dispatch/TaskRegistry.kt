/*
 * pending is a synchronized map, so single calls lock it; iteration must hold the map's lock by
 * hand.
 */
package app.dispatch

import java.util.Collections

/** The tasks still running, by key; a key leaves when its task completes. */
class TaskRegistry {
    @JvmField
    val pending: MutableMap<Any?, Any?> = Collections.synchronizedMap(HashMap())
}
