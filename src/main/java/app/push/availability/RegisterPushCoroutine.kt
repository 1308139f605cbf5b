/*
 * Applies the token as a topic through the service's variant holder and reports the Result to the
 * emitter: exactly one of onSuccess with the value or onFailure with the exception.
 */
package app.push.availability

import tasks.TaskEmitter

internal class RegisterPushCoroutine(
    private val collector: TaskEmitter,
    private val service: PushServiceHolder,
    private val token: String,
) {
    suspend fun register() {
        val result = service.variantHolder.applyTopic(token)
        result.onSuccess { value ->
            collector.onSuccess(value)
        }
        result.exceptionOrNull()?.let { throwable ->
            collector.onFailure(throwable)
        }
    }
}
