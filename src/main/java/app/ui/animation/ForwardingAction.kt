package app.ui.animation

import app.domain.Item
import app.events.ItemEvent

/**
 * Represents an action that forwards an [ItemEvent] to the callback of a [CallbackHost].
 *
 * When invoked, it wraps [instance] in an [ItemEvent] and passes it to the callback
 * of [viewModelInstance]; both values of [action] do the same.
 *
 * @property viewModelInstance The [CallbackHost] object that hosts the callback to be invoked.
 * @property instance The value that is wrapped and passed to the callback.
 */
class ForwardingAction(
    private val viewModelInstance: CallbackHost,
    private val instance: Item,
    private val action: Int,
) : () -> Unit {
    /**
     * Each invoke builds a new ItemEvent, so repeated calls deliver separate events carrying the
     * same instance.
     */
    override fun invoke() {
        when (action) {
            0 -> viewModelInstance.callback(ItemEvent(instance))
            else -> viewModelInstance.callback(ItemEvent(instance))
        }
    }
}
