/*
 * Holds an overlay's token, pending value and active flag as plain mutable state; emit forwards
 * each event to the listener as is.
 */
package app.bridge

/** The state of an ad overlay, and the events it emits to [listener] by name with their parameters. */
class OverlayController(val listener: (String, Map<String, String>) -> Unit) {
    var token: String? = null
    var pending: Any? = null
    var active = false

    fun emit(event: String, params: Map<String, String>) = listener(event, params)
}
