package com.vk.push.common

// Stand-in for the VK push SDK's logger: a child logger per tag, and leveled messages.
interface Logger {
    fun createLogger(tag: Any): Logger
    fun info(message: String)
    fun warn(message: String)
}
