// Stand-in for WorkManager's TaskExecutor, the executor of its background tasks.
package executor

/**
 * Declares no methods, unlike WorkManager's TaskExecutor, which hands out its task-thread and
 * main-thread executors.
 */
interface WorkTaskExecutor
