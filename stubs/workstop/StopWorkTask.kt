// Stand-in for WorkManager's StopWorkRunnable: stops one work in the processor.
package workstop

import work.WorkProcessor
import work.WorkSpecId

class StopWorkTask(val processor: WorkProcessor, val id: WorkSpecId, val stopInForeground: Boolean, val reason: Int) : Runnable {
    override fun run() {
        // stopInForeground is ignored here, whereas WorkManager's StopWorkRunnable calls the
        // processor's stopForegroundWork when it is set.
        processor.stopWork(id, reason)
    }
}
