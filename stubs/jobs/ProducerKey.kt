// kotlinx-coroutines' Job key under a renamed name: a producer's coroutine is its context's Job
package jobs

typealias ProducerKey = kotlinx.coroutines.Job.Key
