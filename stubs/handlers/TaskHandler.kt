// Stand-in for an SDK's handler of queued task items
package handlers

import tasks.TaskItem

interface TaskHandler {
    fun handle(item: TaskItem)
}
