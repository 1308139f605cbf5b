/*
 * Builds one dependency of the review module per call, chosen by kind, taking its inputs from the
 * holder's lazy values.
 */
package review.internal

import app.convert.ConverterFactory
import app.graphics.MapperFactory
import app.module.ReviewModuleHolder
import app.provider.ReviewProviderHolder

// kind selects which dependency of the module holder is created
internal class ReviewDependencyFactory(
    private val holder: ReviewModuleHolder,
    private val kind: Int,
) : Function0<Any?> {
    override operator fun invoke(): Any? {
        return when (kind) {
            // Kind 0 returns the client of the provider holder obtained for the holder's context.
            0 -> ReviewProviderHolder.getInstance(holder.context).client
            // Kind 1 reads both repository lazies from the holder, which builds them if they have
            // not been built yet.
            1 ->
                ReviewComponents(
                    analyticsRepository = holder.analyticsRepository.value,
                    sdkInfoRepository = holder.sdkInfoRepository.value,
                )

            // Kind 2 builds the analytics repository; any other kind outside 0 to 2, negative ones
            // included, falls through to the sdk info repository.
            2 ->
                ReviewAnalyticsRepository(
                    mapper = holder.mapper.value,
                    metricsClient = holder.metricsClient.value,
                )

            else ->
                SdkInfoRepository(
                    MapperFactory(6),
                    SdkInfo(holder.sdkInfoData),
                    ConverterFactory(6)
                )
        }
    }
}
