/*
 * Holds the other side's screen state for one call and pushes changes to its renderer view.
 * Clearing posts a DispatchTask of kind 15 to the UI thread, and a new size posts a relayout on
 * the view.
 */
package com.e1c.mobile.videocalls

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import app.tasks2.DispatchTask
import com.e1c.mobile.App
import com.e1c.mobile.UIRTCScreenRendererView

/** A shared screen: its stream id (0 for none), size, scaling mode and type. */
class ScreenInfo(var id: Short, var width: Short, var height: Short, var mode: Short, var type: Byte) {
    /**
     * All zeros: id 0 is the no-screen value that makes flush send nothing.
     */
    constructor() : this(0, 0, 0, 0, 0)
}

/** The screen that the other side shares: its info, its last complete frame and the view that shows it. */
class RemoteScreen {
    var info = ScreenInfo()
    var image: Bitmap? = null
    var renderer: UIRTCScreenRendererView? = null
}

/** The frame being drawn from incoming tiles: b the bitmap, c its canvas, d the paint. */
class FrameCanvas {
    var b: Bitmap? = null
    var c: Canvas? = null
    /**
     * FILTER_BITMAP_FLAG smooths tiles when they are drawn scaled.
     */
    val d = Paint(Paint.FILTER_BITMAP_FLAG)
}

/** Shows the screen that the other side of call [id] shares, and tells [eventSink] when sharing starts and stops. */
class ScreenShareController(val eventSink: CallEventSink, val id: Int) {
    val screen = RemoteScreen()

    /** Sharing stopped: the view shows nothing. */
    fun clearRemoteScreen() {
        // The image is dropped at once on the caller's thread; the view is told only when a
        // renderer is set.
        screen.image = null
        screen.renderer?.let { App.sActivity.runOnUiThread(DispatchTask(it, 15, null)) }
    }

    /** The first frame of a new size is complete: the view lays out for it. */
    fun onRemoteScreenUpdated(screen: RemoteScreen) {
        screen.renderer?.let { view -> view.post { view.requestLayout() } }
    }
}
