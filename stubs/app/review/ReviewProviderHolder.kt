// Stand-in for the VK push client SDK's holder of its metrics client, one per process
package app.review

import android.content.Context
import metrics.MetricsRegistry

class ReviewProviderHolder(val context: Context) {
    val metricsClient get() = MetricsRegistry

    companion object {
        val lock = Any()
        var instance: ReviewProviderHolder? = null
    }
}
