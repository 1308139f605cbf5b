// Stand-in for the VK push client SDK's push service parts: the availability check's interface and
// listeners, and the holder that registers (subscribes) and refreshes the token as a task.
package app.push.availability

import app.adapter.VariantHolder
import app.review.request.ReviewRequestHolder
import com.vk.push.common.Logger
import kotlinx.coroutines.CoroutineScope
import tasks.CompletionCallback
import tasks.Task
import tasks.TaskEmitter

interface AvailabilityCheck {
    fun checkAvailability(): Task<Unit>
}

/** The check's completion listener; the scope keeps running either way. */
open class ScopeListener(val scope: CoroutineScope, val kind: Int) : CompletionCallback {
    override fun onComplete(error: Throwable?) {}
}

class DispatchedScopeListener(scope: CoroutineScope, kind: Int) : ScopeListener(scope, kind)

class PushServiceHolder(
    val scope: CoroutineScope,
    @JvmField val variantHolder: VariantHolder,
    @JvmField val reviewRequestHolder: ReviewRequestHolder,
    val logger: Logger,
) {
    fun register(token: String) = start(token, 0)

    fun refresh(token: String) = start(token, 1)

    private fun start(token: String, type: Int) = Task<Any?>().also { RegistrationLambda(scope, this, token, type)(TaskEmitter(it)) }
}
