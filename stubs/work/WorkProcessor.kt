// Stand-in for WorkManager's Processor: the work that is running, which stopWork ends.
package work

import java.util.concurrent.ConcurrentHashMap

class WorkProcessor {
    @JvmField val running: MutableSet<WorkSpecId> = ConcurrentHashMap.newKeySet()

    /** Returns whether the work was running. */
    fun stopWork(id: WorkSpecId, reason: Int): Boolean = running.remove(id)
}

/** Stand-in for WorkManager's WorkGenerationalId. */
data class WorkSpecId(val workSpecId: String, val generation: Int)
