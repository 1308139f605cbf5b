// Stand-in for the RuStore SDK's task: a result that listeners and await() wait for.
package task

import tasks.CallbackPair
import tasks.CompletionCallback
import tasks.ExecutorListener
import tasks.FailureCallback
import tasks.SuccessCallback
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor

/** Listeners run on their executor, or without one on the thread that completes the task (or adds them to a done task). */
open class PendingTask {
    private val done = CountDownLatch(1)
    private var outcome: Result<Any?>? = null
    private val listeners = ArrayList<Any>()

    fun addOnCompletionListener(listener: CompletionCallback, executor: Executor?) = add(ExecutorListener(listener, executor))

    fun addListeners(success: SuccessCallback?, failure: FailureCallback?, executor: Executor?) = add(CallbackPair(success, failure, executor))

    fun await(): Any? {
        done.await()
        return outcome!!.getOrThrow()
    }

    fun complete(result: Result<Any?>) {
        synchronized(this) {
            if (outcome != null) return
            outcome = result
        }
        done.countDown()
        listeners.forEach { deliver(it, result) }
    }

    private fun add(listener: Any): PendingTask {
        synchronized(this) { if (outcome == null) { listeners += listener; return this } }
        deliver(listener, outcome!!)
        return this
    }

    private fun deliver(listener: Any, result: Result<Any?>) {
        if (listener is ExecutorListener) {
            (listener.executor ?: Executor(Runnable::run)).execute { listener.listener.onComplete(result.exceptionOrNull()) }
        } else if (listener is CallbackPair) {
            (listener.executor ?: Executor(Runnable::run)).execute {
                result.onSuccess { listener.successListener?.onSuccess(it) }.onFailure { listener.failureListener?.onFailure(it) }
            }
        }
    }
}

/** Hands a block's result to its task. */
class TaskCallback(private val task: PendingTask) {
    fun complete(result: Result<Any?>) = task.complete(result)
}
