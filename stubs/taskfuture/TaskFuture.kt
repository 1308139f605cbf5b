package taskfuture

import completion.ResultEmitter
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Executor

// Stand-in for the futures helper's future: listeners run on their executor once it completes.
class TaskFuture<T> : CompletableFuture<T>() {
    fun addListener(listener: Runnable, executor: Executor) {
        whenCompleteAsync({ _, _ -> listener.run() }, executor)
    }
}

/** Completes [future] with a value or an error; the tasks that produce the value see it as a ResultEmitter. */
class TaskCompleter<T>(val future: TaskFuture<T>) : ResultEmitter {
    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(value: Any?) {
        future.complete(value as T)
    }

    override fun onError(error: Throwable) {
        future.completeExceptionally(error)
    }
}
