/*
 * Builds a Task for a push availability check. An EventCallback made with the scope, 22 and this
 * checker receives an emitter for the new task. A scope listener is then attached, and the task is
 * returned to the caller.
 */
package app.push.availability

import callbacks.EventCallback
import com.vk.push.common.Logger
import com.vk.push.core.domain.usecase.CheckHostsAvailabilityUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asExecutor
import tasks.Task
import tasks.TaskEmitter
import java.util.concurrent.Executor

internal class PushAvailabilityChecker(
    private val scope: CoroutineScope,
    val checkHostsAvailability: CheckHostsAvailabilityUseCase,
    rootLogger: Logger,
) : AvailabilityCheck {

    private val logger = rootLogger.createLogger(this)

    @OptIn(ExperimentalStdlibApi::class)
    override fun checkAvailability(): Task<Unit> {
        logger.info("Check push availability")
        val callback = EventCallback(scope, 22, this)
        val task = Task<Unit>()
        // The emitter is handed over before any listener is added, so the task may already be
        // complete when the listener attaches.
        callback.invoke(TaskEmitter(task))
        // Listeners run on the scope's dispatcher when it has one.
        val dispatcher = scope.coroutineContext[CoroutineDispatcher]
        val executor: Executor? = dispatcher?.asExecutor()
        // With no dispatcher, ScopeListener is added with a null executor; otherwise
        // DispatchedScopeListener runs on the dispatcher's executor.
        if (executor == null) {
            task.addListener(ScopeListener(scope, 0), null)
        } else {
            task.addListener(DispatchedScopeListener(scope, 0), executor)
        }
        return task
    }
}
