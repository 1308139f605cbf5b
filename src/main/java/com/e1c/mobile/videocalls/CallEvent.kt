/*
 * Events are mutable records passed to a single-method sink.
 */
package com.e1c.mobile.videocalls

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/** What a call reports: type 25 is the other side's screen share starting (active) or stopping. */
class CallEvent {
    var type = 0
    var sessionId = 0
    var active = false
}

/** Where a call's events go. */
fun interface CallEventSink {
    fun post(event: CallEvent)
}

/** The thread that screen-share sending runs on. */
object VideoCallExecutors {
    /**
     * One daemon thread named "videocalls": tasks run one at a time in submission order and never
     * hold the process open.
     */
    val executor: Executor = Executors.newSingleThreadExecutor { Thread(it, "videocalls").apply { isDaemon = true } }
}
