package metricsdata

// Stand-in for the RuStore metrics SDK's event.
class MetricsEvent(val name: String)

class MetricsStorageException(message: String?, cause: Throwable?) : Exception(message, cause) {
    constructor(cause: Throwable) : this(cause.message, cause)
}
