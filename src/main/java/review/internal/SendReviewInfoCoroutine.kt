/*
 * Passes a review info to the holder's requester, cast to ReviewRequester.
 */
package review.internal

import app.dispatch.ReviewRequester
import app.request.ReviewRequestHolder
import ru.rustore.sdk.review.model.ReviewInfo

public suspend fun ReviewRequestHolder.sendReviewInfoCoroutine(
    reviewInfo: ReviewInfo,
) {
    (requester as ReviewRequester).send(reviewInfo)
}
