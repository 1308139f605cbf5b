// Stand-in for the VK push client SDK's merged task body: kind 22 runs the availability checker's
// host check on the scope and completes the task with its outcome.
package callbacks

import app.push.availability.PushAvailabilityChecker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import tasks.TaskEmitter

class EventCallback(private val scope: CoroutineScope, val kind: Int, private val target: Any) {
    fun invoke(emitter: TaskEmitter) {
        scope.launch {
            runCatching { (target as PushAvailabilityChecker).checkHostsAvailability() }
                .onSuccess { emitter.onSuccess(it) }
                .onFailure { emitter.onFailure(it) }
        }
    }
}
