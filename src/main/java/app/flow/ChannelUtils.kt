/*
 * Picks a channel implementation from a capacity and an overflow mode. Also holds small coroutine
 * helpers: one starts a suspend lambda and one intercepts a continuation. One hands a task to its
 * handler only on the first call that reaches a shared counter, and two resume a cancellable
 * continuation only while it is still active.
 */
package app.flow

import handlers.TaskHandler
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted as createUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import jobs.CancellableContinuation
import channels.BufferedChannelImpl
import channels.ChannelConstants
import channels.ChannelImpl
import tasks.TaskItem
import common.ObjectPool
import java.util.concurrent.atomic.AtomicInteger

val DEFAULT_POOL = ObjectPool(10)

// Capacity -1 is the conflated channel; onBufferOverflow 1 is the default mode.
public fun createChannel(
  capacity: Int,
  onBufferOverflow: Int = 1,
): ChannelImpl = when (capacity) {
  // Capacity 0 keeps a zero-slot ChannelImpl only in mode 1; any other mode switches to a one-slot
  // BufferedChannelImpl that carries that mode.
  0 -> if (onBufferOverflow == 1) ChannelImpl(0, null) else BufferedChannelImpl(1, onBufferOverflow, null)
  -1 -> {
    // The conflated case is fixed to mode 2 on the next line, so any caller-supplied mode other
    // than 1 fails here with IllegalArgumentException instead of being silently dropped.
    require(onBufferOverflow == 1) { "CONFLATED capacity cannot be used with non-default onBufferOverflow" }
    BufferedChannelImpl(1, 2, null)
  }
  // Int.MAX_VALUE ignores onBufferOverflow entirely and always yields a plain ChannelImpl.
  Int.MAX_VALUE -> ChannelImpl(Int.MAX_VALUE, null)
  -2 -> if (onBufferOverflow == 1) ChannelImpl(
    ChannelConstants.defaultCapacity,
    null,
  ) else BufferedChannelImpl(1, onBufferOverflow, null)
  else -> if (onBufferOverflow == 1) ChannelImpl(capacity, null) else BufferedChannelImpl(capacity, onBufferOverflow, null)
}

public fun <T> (suspend (T) -> Unit).createCoroutineUnintercepted(completion: Continuation<Unit>, receiver: T): Continuation<Unit> {
  // The stdlib's: a lambda that can create its own continuation is used directly; otherwise it is
  // wrapped, more lightly when the context is EmptyCoroutineContext.
  return createUnintercepted(receiver, completion)
}

@Suppress("UNCHECKED_CAST")
public fun <T> Continuation<T>.intercept(): Continuation<T> =
  intercepted()

/**
 * Only the caller whose getAndIncrement sees 0 dispatches; for example, three calls on a fresh
 * counter read 0, 1 and 2, and only the first reaches the handler.
 */
public fun TaskItem.dispatchIfFirst(index: AtomicInteger, handler: TaskHandler) {
  if (index.getAndIncrement() == 0) handler.handle(this)
}

/**
 * A result for a continuation that is no longer active is dropped rather than delivered.
 */
public fun CancellableContinuation<Any?>.resumeIfActive(result: Result<Any?>) {
  if (isActive) resumeWith(result)
}

public fun CancellableContinuation<Any?>.resumeIfActiveWithError(error: Throwable) {
  if (isActive) resumeWith(Result.failure(error))
}
