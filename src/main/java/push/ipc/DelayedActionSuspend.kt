package push.ipc

import com.vk.push.core.ipc.DelayedAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive

/** Waits [delayMillis], then runs the action if its condition still holds for [payload]. */
suspend fun delayedActionSuspend(scope: CoroutineScope, delayMillis: Long, action: DelayedAction, payload: Any?) {
    delay(delayMillis)
    // Throws CancellationException if the scope was cancelled during the delay, so the action
    // never runs.
    scope.coroutineContext.ensureActive()

    // A context without a Job counts as active.
    if (scope.coroutineContext[Job]?.isActive ?: true) {
        if (action.b.invoke(payload) as Boolean) {
            action.c.invoke(payload)
        }
    }
}
