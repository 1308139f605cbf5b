/*
 * Resumes a suspended coroutine with a callback's result. The integer kind, fixed at construction,
 * decides how the argument is cast and whether the continuation completes with a value or an
 * exception. Kinds 0 and 2 resume with a PayInfo or a String, and kinds 1 and 3 resume with the
 * given Throwable as an exception. Kinds 4 to 7 and any other kind pass a ReviewError or
 * ReviewInfo to the shared resume helpers.
 */
package welritec.nativepay

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import welritec.payinfo.PayInfo
import app.error.ReviewError
import welritec.support.resumeWithError
import welritec.support.resumeWithReviewInfo
import ru.rustore.sdk.review.model.ReviewInfo

internal class ContinuationResumer(
    private val continuation: CancellableContinuation<Any?>,
    private val kind: Int,
) : (Any?) -> Unit {

    override operator fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val payInfo = value as PayInfo
                // Skips a continuation that is cancelled or already completed, since resuming the
                // same continuation twice would throw IllegalStateException.
                if (continuation.isActive) {
                    continuation.resume(payInfo)
                }
            }
            1 -> {
                val error = value as Throwable
                if (continuation.isActive) {
                    continuation.resumeWithException(error)
                }
            }
            2 -> {
                val token = value as String
                if (continuation.isActive) {
                    continuation.resume(token)
                }
            }
            3 -> {
                val error = value as Throwable
                if (continuation.isActive) {
                    continuation.resumeWithException(error)
                }
            }
            4 -> {
                val error = value as ReviewError
                // Unlike kinds 0 to 3, this branch makes no isActive check and hands the
                // continuation to the helper as is.
                resumeWithError(continuation, error)
            }
            5 -> {
                val error = value as ReviewError
                resumeWithError(continuation, error)
            }
            6 -> {
                val error = value as ReviewError
                resumeWithError(continuation, error)
            }
            7 -> {
                val reviewInfo = value as ReviewInfo
                resumeWithReviewInfo(continuation, reviewInfo)
            }
            else -> {
                val error = value as ReviewError
                resumeWithError(continuation, error)
            }
        }
    }
}
