/*
 * Covers small coroutine helpers: channels created from a capacity and overflow code, a producer's
 * awaitClose2, starting and resuming coroutines, first-only dispatch, finding the store service
 * among resolved services, a trace element taken from serial descriptors, and a typed Bundle read.
 * Results go into TaskFuture objects so the test thread can read them after the joins.
 */
package app.flow

import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.os.Bundle
import android.graphics.Point
import android.graphics.Rect
import app.tasks.TaskDispatcher
import descriptors.ClassRef
import jobs.CancellableContinuation
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.builtins.serializer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import reflect.ReflectClassifier
import serial.desc.WrappedTypeRef
import taskfuture.TaskCompleter
import taskfuture.TaskFuture
import java.lang.reflect.Proxy
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.resume

@RunWith(RobolectricTestRunner::class)
class FlowHelpersTest {
    /**
     * Builds the close action that awaitClose2 runs. Running it completes done with what, which is
     * how the tests tell which path ran.
     */
    private fun closeAction(done: TaskFuture<String>, what: String) = TaskDispatcher(TaskCompleter(done), 12, { what })

    @Test
    fun channelsKeepTheirCapacityAndOverflow() {
        // Capacity 0 is rendezvous: with no receiver waiting, trySend fails.
        assertTrue(createChannel(0).trySend(1).isFailure)
        // With overflow 2, a zero capacity still holds one element, and the second send pushes the
        // first out, so 2 is received.
        val dropOldest = createChannel(0, 2)
        dropOldest.trySend(1); dropOldest.trySend(2)
        assertEquals(2, dropOldest.tryReceive().getOrNull())
        // -1 conflates the channel: only the latest element is kept.
        val conflated = createChannel(-1)
        conflated.trySend(1); conflated.trySend(2)
        assertEquals(2, conflated.tryReceive().getOrNull())
        // Overflow 3 on capacity 1 drops the new element instead, so the first send's 1 survives.
        val dropLatest = createChannel(1, 3)
        dropLatest.trySend(1); dropLatest.trySend(2)
        assertEquals(1, dropLatest.tryReceive().getOrNull())
        // -2 picks the default buffer, which this test pins at 64: sends 0 to 63 fit and the 65th
        // fails.
        val buffered = createChannel(-2)
        repeat(64) { assertTrue(buffered.trySend(it).isSuccess) }
        assertTrue(buffered.trySend(64).isFailure)
        val unlimited = createChannel(Int.MAX_VALUE)
        repeat(1000) { assertTrue(unlimited.trySend(it).isSuccess) }
        // Conflation already decides what happens on overflow, so pairing it with another policy
        // is refused with the library's message.
        try {
            createChannel(-1, 2)
            throw AssertionError()
        } catch (e: IllegalArgumentException) {
            assertEquals("CONFLATED capacity cannot be used with non-default onBufferOverflow", e.message)
        }
    }

    @Test
    fun aProducerWaitsUntilItsChannelClosesOrIsCancelled() = runBlocking {
        val closed = TaskFuture<String>()
        var after = false
        // produce's channel is rendezvous, so send(1) waits for the receive below. Only after that
        // does the child close the channel and let awaitClose2 return.
        val values = produce {
            send(1)
            launch { channel.close() }
            awaitClose2(closeAction(closed, "closed"))
            after = true
        }
        assertEquals(1, values.receive())
        assertTrue(values.receiveCatching().isClosed)
        (values as Job).join()
        // after being true shows that awaitClose2 returned normally once the channel closed,
        // rather than throwing.
        assertTrue(after)
        assertEquals("closed", closed.get())

        val cancelled = TaskFuture<String>()
        val waiting = produce<Int> { send(2); awaitClose2(closeAction(cancelled, "cancelled")) }
        assertEquals(2, waiting.receive())
        // Cancelling the producer while it waits still runs the close action, which completes the
        // future with cancelled.
        waiting.cancel()
        (waiting as Job).join()
        assertEquals("cancelled", cancelled.get())

        val outside = TaskFuture<String>()
        val elsewhere = produce<Int> {
            val producer = this
            // The child calls awaitClose2 on the producer's scope from its own coroutine, and that
            // call is refused with an IllegalStateException.
            launch {
                try {
                    producer.awaitClose2(closeAction(outside, "no"))
                } catch (e: IllegalStateException) {
                    outside.complete(e.message)
                }
            }
        }
        (elsewhere as Job).join()
        assertEquals("awaitClose() can only be invoked from the producer context", outside.get())
    }

    @Test
    fun coroutinesStartResumeOnceAndHandOnTheFirstItem() {
        var got: Any? = null
        val completion = object : Continuation<Unit> {
            override val context = EmptyCoroutineContext
            override fun resumeWith(result: Result<Unit>) { got = "done:" + got }
        }
        val block: suspend (String) -> Unit = { got = it }
        val coroutine = block.createCoroutineUnintercepted(completion, "x")
        // EmptyCoroutineContext has no interceptor, so intercept returns the same continuation.
        assertSame(coroutine, coroutine.intercept())
        // Resuming runs the block with receiver x, then the completion prefixes done:, giving
        // done:x.
        coroutine.resume(Unit)
        assertEquals("done:x", got)

        val sink = object : Continuation<Any?> {
            override val context = EmptyCoroutineContext
            override fun resumeWith(result: Result<Any?>) = throw AssertionError()
        }
        // The sink throws if it is ever resumed, so none of the resumes below may reach it.
        val first = CancellableContinuation<Any?>(1, sink)
        first.initCancellability()
        first.resumeIfActive(Result.success(5))
        // A second resume would throw; it is dropped once the continuation is no longer active.
        first.resumeIfActive(Result.success(6))
        first.resumeIfActiveWithError(IllegalStateException())
        // serializer returns the value kept from the first resume, 5, not the later 6.
        assertEquals(5, first.serializer())
        val cancelled = CancellableContinuation<Any?>(1, sink)
        cancelled.initCancellability()
        cancelled.cancel(null)
        // After cancel, an error resume is ignored and the continuation stays inactive.
        cancelled.resumeIfActiveWithError(IllegalStateException())
        assertFalse(cancelled.isActive)

        val handled = ArrayList<tasks.TaskItem>()
        val index = AtomicInteger()
        val item = tasks.TaskItem(Runnable {})
        val handler = object : handlers.TaskHandler { override fun handle(item: tasks.TaskItem) { handled += item } }
        // Three calls sharing one AtomicInteger hand the item to the handler only once.
        repeat(3) { item.dispatchIfFirst(index, handler) }
        assertEquals(listOf(item), handled)
    }

    @Test
    fun storeServiceTraceElementAndParcelable() {
        fun service(pkg: String) = ResolveInfo().apply { serviceInfo = ServiceInfo().apply { packageName = pkg; name = "$pkg.Service" } }
        // When both the main package and the qa package are present, the qa service is returned;
        // flattenToString joins package and class with a slash.
        val found = listOf(service("ru.vk.store"), service("ru.vk.store.qa"), service("other")).findStoreService()!!
        assertEquals("ru.vk.store.qa/ru.vk.store.qa.Service", found.flattenToString())
        assertEquals("ru.vk.store", listOf(service("ru.vk.store")).findStoreService()!!.packageName)
        assertNull(listOf(service("other")).findStoreService())

        // A dynamic proxy whose every method returns null; only its identity is checked.
        val classifier = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ReflectClassifier::class.java)) { _, _, _ -> null } as ReflectClassifier
        val ref = ClassRef(String.serializer().descriptor, classifier)
        // findTraceElement looks through two WrappedTypeRef layers to reach the ClassRef's
        // classifier; a plain descriptor has none.
        assertSame(classifier, WrappedTypeRef(WrappedTypeRef(ref)).findTraceElement())
        assertNull(String.serializer().descriptor.findTraceElement())

        val bundle = Bundle().apply { putParcelable("p", Point(1, 2)) }
        assertEquals(Point(1, 2), bundle.getParcelableCompat("p", Point::class.java))
        // The stored Point is refused when asked for as a Rect, giving null rather than an
        // exception.
        assertNull(bundle.getParcelableCompat("p", Rect::class.java))
    }
}
