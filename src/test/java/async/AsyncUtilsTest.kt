/*
 * Checks the async helpers. Futures from launchFuture and DefaultTaskExecutor.launchFutureOn carry
 * a value, wrap a thrown error in ExecutionException and pass cancellation on. awaitOrFail and
 * runWithDefaults turn responses and exceptions into Result. Every blocking get or await has a
 * five-second limit, so a broken helper fails the test instead of hanging it.
 */
package async

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import taskexecutor.DefaultTaskExecutor
import java.io.IOException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit

class AsyncUtilsTest {
    @Test
    fun futuresDeliverValuesErrorsAndCancellation() {
        assertEquals(5, launchFuture<Int> { it.onSuccess(5) }.get(5, TimeUnit.SECONDS))
        try {
            launchFuture<Int> { throw IOException("down") }.get(5, TimeUnit.SECONDS)
            throw AssertionError()
        } catch (e: ExecutionException) {
            assertEquals("down", e.cause!!.message)
        }
        // The first argument is a callback for failures, as the cancellation case below shows;
        // here it throws if called, and the value arrives through the future.
        assertEquals("v", DefaultTaskExecutor.launchFutureOn({ throw AssertionError(it) }) { "v" }.get(5, TimeUnit.SECONDS))
        try {
            DefaultTaskExecutor.launchFutureOn({}) { throw IOException("late") }.get(5, TimeUnit.SECONDS)
            throw AssertionError()
        } catch (e: ExecutionException) {
            assertEquals("late", e.cause!!.message)
        }

        val started = CountDownLatch(1)
        val interrupted = CountDownLatch(1)
        val cancelled = CountDownLatch(1)
        // cancel(true) must do two things: hand the callback a
        // java.util.concurrent.CancellationException and interrupt the sleeping block, each
        // counted down on its own latch.
        val future = DefaultTaskExecutor.launchFutureOn({ if (it is java.util.concurrent.CancellationException) cancelled.countDown() }) {
            started.countDown()
            try {
                Thread.sleep(60_000)
            } catch (e: InterruptedException) {
                interrupted.countDown()
            }
        }
        assertTrue(started.await(5, TimeUnit.SECONDS))
        future.cancel(true)
        assertTrue(cancelled.await(5, TimeUnit.SECONDS))
        assertTrue(interrupted.await(5, TimeUnit.SECONDS))
    }

    @Test
    fun responsesPassOnlyWithCodeZeroAndAValue() = runBlocking {
        val codes = mapOf("ok" to 0, "busy" to 3)
        // Each response is mapped to a code through the map. Code 0 with a non-null transform
        // result succeeds. Any other code, a response not in the map, or a null transform result
        // fails with an exception carrying the response text.
        suspend fun call(response: String, transform: (String) -> Int?) =
            awaitOrFail({ response }, { codes[it] }, transform, { IllegalArgumentException(it) })
        assertEquals(2, call("ok") { it.length }.getOrThrow())
        assertEquals("busy", call("busy") { it.length }.exceptionOrNull()!!.message)
        assertEquals("unknown", call("unknown") { it.length }.exceptionOrNull()!!.message)
        assertEquals("ok", call("ok") { null }.exceptionOrNull()!!.message)
        assertEquals("x", runWithDefaults({ "x" }) { it }.getOrThrow())
        // A null value counts as a failure, not as a success holding null.
        assertTrue(runWithDefaults<String?, String>({ null }) { it }.isFailure)
        assertEquals("boom", runWithDefaults<String, String>({ throw IOException("boom") }) { it }.exceptionOrNull()!!.message)
        try {
            // Cancellation is not turned into a failed Result but is thrown on to the caller.
            runWithDefaults<String, String>({ throw CancellationException("stop") }) { it }
            throw AssertionError()
        } catch (e: CancellationException) {
            assertEquals("stop", e.message)
        }
        // An IOException is not fatal, so this returns; a StackOverflowError is thrown again.
        rethrowIfFatal(IOException())
        try {
            rethrowIfFatal(StackOverflowError())
            throw AssertionError()
        } catch (e: StackOverflowError) {
        }
    }
}
