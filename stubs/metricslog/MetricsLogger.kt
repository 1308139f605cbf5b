package metricslog

// Stand-in for the RuStore metrics SDK's logger tag.
object MetricsLogger
