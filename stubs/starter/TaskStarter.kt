// Stand-in for the RuStore SDK's task starter: runs a block on a scope and reports to a task.
package starter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import task.TaskCallback

/** The block starts at once in the caller, going on in the scope once it suspends. */
class TaskStarter(private val scope: CoroutineScope, kind: Int, private val block: suspend () -> Any?) {
    fun invoke(callback: TaskCallback) {
        scope.launch(start = CoroutineStart.UNDISPATCHED) { callback.complete(runCatching { block() }) }
    }
}
