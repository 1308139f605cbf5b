/*
 * Hands each task to the executor given. The default is a new single-thread executor per instance,
 * so its tasks never overlap.
 */
package app.dispatch

import executor.WorkTaskExecutor
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/** Runs work tasks one at a time, in order, on one background thread. */
class TaskExecutorImpl(private val executor: Executor = Executors.newSingleThreadExecutor()) : WorkTaskExecutor {
    fun execute(task: Runnable) = executor.execute(task)
}
