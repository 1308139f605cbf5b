package logs

import android.util.Log

// Stand-in for the RuStore metrics SDK's log: the message is built only when debug logging is on.
object Logs {
    fun debug(logger: Any, error: Throwable?, message: () -> String) {
        val tag = logger.javaClass.simpleName
        if (Log.isLoggable(tag, Log.DEBUG)) Log.d(tag, message(), error)
    }
}
