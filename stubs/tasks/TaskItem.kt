// Stand-in for an SDK's queued task item: the work it runs
package tasks

open class TaskItem(val work: Runnable)
