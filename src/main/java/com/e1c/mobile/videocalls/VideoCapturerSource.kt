/*
 * capturing is volatile, so a start or stop is seen by other threads at once; sinks is a plain
 * list, exposed as a Java field.
 */
package com.e1c.mobile.videocalls

import org.webrtc.VideoFrame

/** A video source that a capturer feeds (through app.bridge.DispatchHolder): each frame goes to every sink. */
class VideoCapturerSource {
    @JvmField val sinks = ArrayList<VideoFrameSink>()

    @Volatile var capturing = false

    fun notifyCapturerStarted() {
        capturing = true
    }

    fun notifyCapturerStopped() {
        capturing = false
    }
}

fun interface VideoFrameSink {
    fun onFrame(frame: VideoFrame)
}
