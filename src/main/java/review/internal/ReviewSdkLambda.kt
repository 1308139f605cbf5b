/*
 * Works over a ReviewComponents instance. The map branch backs its lazy sdkInfo and the send
 * branch reads that lazy, so the first send also builds the map.
 */
package review.internal

import app.metrics.AnalyticsEvent
import app.sdktype.formatSdkType

// kind 0 sends the sdk info as an analytics event, any other kind builds the sdk info map
internal class ReviewSdkLambda(
    private val components: ReviewComponents,
    private val kind: Int,
) : Function0<Any?> {
    override operator fun invoke(): Any? {
        return when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val sdkInfo = components.sdkInfo.value as Map<String, Any?>
                val analyticsEvent = AnalyticsEvent("sdkInfo", sdkInfo)
                components.analyticsRepository.metricsClient.send(analyticsEvent)
            }

            else -> {
                val sdkInfoEntity = components.sdkInfoRepository.sdkInfo
                mapOf(
                    "sdkName" to "ru.rustore.sdk:review",
                    "sdkType" to formatSdkType(com.bumptech.glide.e_2.d(sdkInfoEntity.data).b),
                    "sdkVersion" to "2.0.0",
                )
            }
        }
    }
}
