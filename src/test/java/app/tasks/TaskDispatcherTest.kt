package app.tasks

import completion.ResultEmitter
import java.util.concurrent.ExecutionException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import taskfuture.TaskCompleter
import taskfuture.TaskFuture

class TaskDispatcherTest {
    private val error = IllegalStateException("failed")

    private fun failureOf(future: TaskFuture<*>) = try {
        future.get()
    } catch (e: ExecutionException) {
        e.cause
    }

    @Test
    fun blockCompletesTheFutureThroughItsEmitterAndAThrowFailsIt() {
        val done = TaskFuture<Int>()
        TaskDispatcher({ emitter: ResultEmitter -> emitter.onSuccess(5) }, 11, TaskCompleter(done)).invoke()
        assertEquals(5, done.get())

        val failed = TaskFuture<Int>()
        TaskDispatcher({ _: ResultEmitter -> throw error }, 11, TaskCompleter(failed)).invoke()
        assertSame(error, failureOf(failed))
    }

    @Test
    fun supplierValueCompletesTheFutureAndItsThrowFailsIt() {
        val done = TaskFuture<String>()
        TaskDispatcher(TaskCompleter(done), 12, { "value" }).invoke()
        assertEquals("value", done.get())

        val failed = TaskFuture<String>()
        TaskDispatcher(TaskCompleter(failed), 12, { throw error }).invoke()
        assertSame(error, failureOf(failed))
    }
}
