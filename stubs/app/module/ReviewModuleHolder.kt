// Stand-in for the RuStore review SDK's module: its dependencies, each made once on first use
package app.module

import android.content.Context
import app.metrics.MetricsClient
import review.internal.AnalyticsMapper
import review.internal.ReviewAnalyticsRepository
import review.internal.ReviewComponents
import review.internal.ReviewDependencyFactory
import review.internal.SdkInfoRepository

class ReviewModuleHolder(val context: Context, val sdkInfoData: Any?) {
    internal val analyticsRepository = lazy { ReviewDependencyFactory(this, 2)() as ReviewAnalyticsRepository }
    internal val sdkInfoRepository = lazy { ReviewDependencyFactory(this, 3)() as SdkInfoRepository }
    internal val components = lazy { ReviewDependencyFactory(this, 1)() as ReviewComponents }
    val mapper = lazy { AnalyticsMapper() }
    val metricsClient = lazy { MetricsClient(context) }
}
