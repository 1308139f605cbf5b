/*
 * Refreshes a token through the service's review request holder and reports the Result to the
 * emitter: the value goes to onSuccess, the exception to onFailure.
 */
package app.push.availability

import tasks.TaskEmitter

internal class RefreshTokenCoroutine(
    private val collector: TaskEmitter,
    private val service: PushServiceHolder,
    private val token: String,
) {
    suspend fun refresh() {
        val result = service.reviewRequestHolder.refreshToken(token)
        result.onSuccess { value ->
            collector.onSuccess(value)
        }
        result.exceptionOrNull()?.let { throwable ->
            collector.onFailure(throwable)
        }
    }
}
