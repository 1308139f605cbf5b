// Stand-in for the payments SDK's host of an item callback
package app.ui.animation

import app.events.ItemEvent

fun interface CallbackHost {
    fun callback(event: ItemEvent)
}
