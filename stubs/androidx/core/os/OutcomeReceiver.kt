// Stand-in for androidx.core's OutcomeReceiver adapter: the first result or error resumes the continuation
package androidx.core.os

import android.os.OutcomeReceiver
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

fun <R, E : Throwable> Continuation<R>.asOutcomeReceiver(): OutcomeReceiver<R, E> {
    val done = AtomicBoolean()
    val continuation = this
    return object : OutcomeReceiver<R, E> {
        override fun onResult(result: R) {
            if (done.compareAndSet(false, true)) continuation.resume(result)
        }

        override fun onError(error: E) {
            if (done.compareAndSet(false, true)) continuation.resumeWithException(error)
        }
    }
}
