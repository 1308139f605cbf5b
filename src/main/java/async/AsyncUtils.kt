/*
 * Holds helpers for running work and passing on its outcome. awaitOrFail runs a suspend call in
 * runCatching and turns a non-zero code into a failed Result, and runWithDefaults supplies default
 * code and error functions. launchFuture and launchFutureOn submit a TaskDispatcher and attach a
 * listener to the returned TaskFuture. Each handle function reduces host state and then launches
 * an action on the same host.
 */
package async

import callbacks.ServiceCallbacks
import events.EventCallback
import hoststate.FlagAction
import hoststate.HostStateReducers
import hoststate.StartAction
import hoststate.StateReducerHost
import resultcheck.ResultChecks
import stateupdates.StateUpdates
import app.tasks.TaskDispatcher
import taskexecutor.Cancellation
import taskexecutor.DefaultTaskExecutor
import taskexecutor.FutureWait
import tasks.TaskExecutor
import taskfuture.TaskCompleter
import taskfuture.TaskFuture
import java.util.concurrent.Future

suspend fun <T, R> runWithDefaults(block: suspend () -> T, transform: (T) -> R?): Result<R> {
    return awaitOrFail(block, DefaultCodeProvider, transform, DefaultErrorProvider)
}

/**
 * Runs [block] and transforms its response when [codeOf] reports 0.
 * Any other code, or a null transform result, fails with the throwable built by [errorOf].
 */
suspend fun <T, R> awaitOrFail(
    block: suspend () -> T,
    codeOf: (T) -> Int?,
    transform: (T) -> R?,
    errorOf: (T) -> Throwable,
): Result<R> {
    val result = runCatching {
        val response = block()
        // A code of 0 keeps the response, while a code of 1 or null leaves accepted null, so
        // errorOf(response) is thrown. runCatching catches that throw along with any exception
        // from block.
        val accepted = if (codeOf(response) == 0) response else null
        accepted?.let(transform) ?: throw errorOf(response)
    }
    ResultChecks.check(result)
    return result
}

fun <T> launchFuture(block: (TaskCompleter<T>) -> Unit): TaskFuture<T> {
    val future = TaskFuture<T>()
    val handle = TaskCompleter(future)
    val task: Future<*> = DefaultTaskExecutor.submit(TaskDispatcher(block, 11, handle))
    val monitor = Cancellation(DefaultTaskExecutor)
    // The listener is added only after the task is submitted, and it is dispatched through a
    // Cancellation monitor on the same executor.
    future.addListener(FutureWait(task, null), monitor)
    return future
}

fun <T> TaskExecutor.launchFutureOn(cancelHandler: (Throwable) -> Unit, block: () -> T): TaskFuture<T> {
    val future = TaskFuture<T>()
    val handle = TaskCompleter(future)
    val task: Future<*> = submit(TaskDispatcher(handle, 12, block))
    val monitor = Cancellation(this)
    // Unlike launchFuture, this passes the receiver executor and cancelHandler into FutureWait.
    future.addListener(FutureWait(task, this, cancelHandler), monitor)
    return future
}

fun handleStart(host: StateReducerHost) {
    // The state reduction is issued before the action is launched, in all three handle functions.
    StateUpdates.reduceState(host.state, HostStateReducers.START)
    host.launch(StartAction(host, null, 2))
}

fun handleWithFlag(host: StateReducerHost, flag: Boolean) {
    StateUpdates.reduceState(host.state, HostStateReducers.FLAG_CHANGED)
    host.launch(FlagAction(host, null, flag))
}

fun handleDefault(host: StateReducerHost) {
    StateUpdates.reduceState(host.state, ServiceCallbacks(20, null))
    host.launch(EventCallback(host, 2, null))
}

/** Rethrows errors that must never be swallowed. */
fun rethrowIfFatal(error: Throwable) {
    // Any other throwable returns normally and is left to the caller.
    if (error is VirtualMachineError) {
        throw error
    }
    if (error is ThreadDeath) {
        throw error
    }
    if (error is LinkageError) {
        throw error
    }
}
