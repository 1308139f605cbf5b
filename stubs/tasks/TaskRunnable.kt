// Stand-in for an SDK's runnable that wraps a task, by kind; kind 1 runs the command.
package tasks

class TaskRunnable(val kind: Int, val command: () -> Any?) : Runnable {
    override fun run() {
        command()
    }
}
