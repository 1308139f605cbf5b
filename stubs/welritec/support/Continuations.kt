// Stand-in for the payments SDK's continuation helpers: a result that comes after the
// continuation ended is dropped
package welritec.support

import app.error.ReviewError
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import ru.rustore.sdk.review.model.ReviewInfo

fun resumeWithError(continuation: CancellableContinuation<Any?>, error: ReviewError) {
    if (continuation.isActive) continuation.resumeWithException(error)
}

fun resumeWithReviewInfo(continuation: CancellableContinuation<Any?>, reviewInfo: ReviewInfo) {
    if (continuation.isActive) continuation.resume(reviewInfo)
}
