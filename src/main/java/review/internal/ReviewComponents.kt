/*
 * Groups both repositories and lazily builds the sdk info map on first use.
 */
package review.internal

internal class ReviewComponents(
    val analyticsRepository: ReviewAnalyticsRepository,
    val sdkInfoRepository: SdkInfoRepository
) {
    val sdkInfo: Lazy<Any?> = lazy(ReviewSdkLambda(this, 1))
}
