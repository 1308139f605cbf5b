// Stand-ins for the futures helper's executors: the default pool, the executor that runs a future's
// listeners on a task executor, and the listener that cancels the task when its future ends first
package taskexecutor

import tasks.TaskExecutor
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.Future

object DefaultTaskExecutor : TaskExecutor {
    private val pool = Executors.newCachedThreadPool { Thread(it, "DefaultTaskExecutor").apply { isDaemon = true } }

    override fun submit(command: () -> Any?): Future<*> = pool.submit(command)
}

class Cancellation(private val executor: TaskExecutor) : Executor {
    override fun execute(command: Runnable) {
        executor.submit { command.run() }
    }
}

class FutureWait(private val task: Future<*>, private val executor: TaskExecutor?, private val cancelHandler: ((Throwable) -> Unit)?) : Runnable {
    constructor(task: Future<*>, executor: TaskExecutor?) : this(task, executor, null)

    override fun run() {
        if (task.cancel(true)) cancelHandler?.invoke(CancellationException("The future ended before its task"))
    }
}
