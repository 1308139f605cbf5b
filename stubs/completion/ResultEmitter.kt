package completion

// Stand-in for the futures helper's result side: a value or an error completes the task.
interface ResultEmitter {
    fun onSuccess(value: Any?)
    fun onError(error: Throwable)
}
