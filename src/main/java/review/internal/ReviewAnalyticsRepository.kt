/*
 * Pairs an analytics mapper with the metrics client used to send events.
 */
package review.internal

import app.metrics.MetricsClient

internal class ReviewAnalyticsRepository(
    val mapper: AnalyticsMapper,
    val metricsClient: MetricsClient
)
