/*
 * Adapts a token operation to a function that takes an emitter. Each invocation launches a
 * coroutine in the scope that either registers or refreshes the token and reports to that emitter.
 */
package app.push.availability

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import tasks.TaskEmitter

internal class RegistrationLambda(
    private val scope: CoroutineScope,
    private val service: PushServiceHolder,
    private val token: String,
    // 0 registers the token, any other value refreshes it.
    private val type: Int,
) : (TaskEmitter) -> Unit {
    override fun invoke(collector: TaskEmitter) {
        // invoke returns right after launching, before the emitter is notified.
        when (type) {
            0 -> scope.launch {
                RegisterPushCoroutine(collector, service, token).register()
            }
            else -> scope.launch {
                RefreshTokenCoroutine(collector, service, token).refresh()
            }
        }
    }
}
