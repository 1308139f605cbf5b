package metrics

import jobs.JobEnvironment
import storage.StorageHolder

// Stand-in for the RuStore metrics SDK's tracker: where events are stored and the upload job runs.
class MetricsTracker(val jobEnvironment: JobEnvironment, val storageHolder: StorageHolder) {
    var jobScheduled = false
}
