// Stand-in for an SDK's executor of tasks that return a value.
package tasks

import java.util.concurrent.Future

interface TaskExecutor {
    fun submit(command: () -> Any?): Future<*>
}
