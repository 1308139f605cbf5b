// Stand-in for the SDK logger that the payments clients and the merged dispatchers log through:
// each level writes the message, built only then, to the Android log under the logger's tag.
package logging

import android.util.Log

interface Logger {
    val tag: String

    fun debug(error: Throwable?, message: (() -> String?)?) {
        Log.d(tag, message?.invoke(), error)
    }

    fun info(error: Throwable?, message: (() -> String?)?) {
        Log.i(tag, message?.invoke(), error)
    }

    fun warn(error: Throwable?, message: (() -> String?)?) {
        Log.w(tag, message?.invoke(), error)
    }

    fun error(error: Throwable?, message: (() -> String?)?) {
        Log.e(tag, message?.invoke(), error)
    }
}

