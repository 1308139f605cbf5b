// Stand-in for the VK push SDK's registry of the metrics collector, when one is registered
package metrics

import metricsevents.MetricEvent

object MetricsRegistry {
    var collector: Collector? = null

    fun interface Collector {
        fun collect(event: MetricEvent)
    }
}
