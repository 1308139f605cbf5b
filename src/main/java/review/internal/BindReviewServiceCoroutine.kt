/*
 * Suspends the caller until the bound review service yields a review info. The connection's
 * success callback resumes with it, and any error from the connection, the bind call or a thrown
 * exception resumes with that error.
 */
package review.internal

import app.dispatch.ReviewRequester
import app.request.ReviewRequestHolder
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import ru.rustore.sdk.review.model.ReviewInfo

internal suspend fun ReviewRequestHolder.bindReviewService() = suspendCancellableCoroutine<ReviewInfo> { cont ->
    val reviewRequester = requester as ReviewRequester
    val context = reviewRequester.context
    // Exceptions thrown while building the connection or starting the bind are caught here and
    // fail the coroutine.
    runCatching {
        val connection = ReviewServiceConnection(
            context,
            reviewRequester.applicationId,
            onSuccess = { cont.resume(it) },
            onError = { cont.resumeWithException(it) },
        )
        reviewRequester.bind(context, { cont.resumeWithException(it) }, connection)
    }.onFailure {
        cont.resumeWithException(it)
    }
}
