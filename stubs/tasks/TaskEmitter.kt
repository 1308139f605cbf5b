// Stand-in for the RuStore core's task emitter: completes its task once with a value or an error
package tasks

import task.PendingTask

class TaskEmitter(private val task: PendingTask) {
    fun onSuccess(value: Any?) = task.complete(Result.success(value))

    fun onFailure(error: Throwable) = task.complete(Result.failure(error))
}
