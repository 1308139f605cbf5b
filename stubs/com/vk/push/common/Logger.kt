// Stand-in for the VK push SDK's logger: a child logger per tag, and leveled messages.
package com.vk.push.common

import android.util.Log

interface Logger {
    fun createLogger(tag: Any): Logger
    fun info(message: String)
    fun warn(message: String)
    fun error(message: String, error: Throwable?)
}

/** Writes to Android's log under its tag; a child's tag names its owner's class. */
class DefaultLogger(private val tag: String) : Logger {
    override fun createLogger(tag: Any): Logger =
        DefaultLogger("${this.tag}:${tag as? String ?: tag.javaClass.simpleName}")

    override fun info(message: String) {
        Log.i(tag, message)
    }

    override fun warn(message: String) {
        Log.w(tag, message)
    }

    override fun error(message: String, error: Throwable?) {
        Log.e(tag, message, error)
    }
}
