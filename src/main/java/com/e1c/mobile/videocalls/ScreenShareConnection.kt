/*
 * Packets are fresh big-endian buffers from packet(), sent through send(); the types used here are
 * 0 screen info, 4 size change, 2 frame header and 3 tile. sendTiles feeds two insertion-ordered
 * sets, tiles for the whole screen and changed for the unsent ones. flush, also reached through
 * ConnectionTask, turns one of them into a frame under the connection's lock.
 */
package com.e1c.mobile.videocalls

import android.graphics.Bitmap
import java.nio.ByteBuffer

/**
 * One peer's screen-share channel; [transport] carries its packets. Incoming packets (DispatchTask
 * kind 17) draw the other side's screen. This side's changed tiles are sent once the other side
 * has subscribed, one frame at a time: the next frame waits for the acknowledgement of the last.
 * A packet is 0x1C01 and its type, then the type's fields.
 */
class ScreenShareConnection(val listener: ScreenShareController) {
    val remoteScreen get() = listener.screen
    val canvasHolder = FrameCanvas()
    var incomingInfo = ScreenInfo()
    var localInfo = ScreenInfo()
    var streamId: Short = 0
    var frameNumber: Short = 0
    var pendingTiles: Short = 0
    var infoChanged = false
    var remoteSubscribed = false
    var readyForFrame = false
    var remoteCapable = false
    var transport: ((ByteBuffer) -> Unit)? = null
    private val tiles = LinkedHashSet<ScreenTile>()
    private val changed = LinkedHashSet<ScreenTile>()
    private var sentFrame: Short = 0
    private var sentTime = 0

    /** Sends a packet written from its start. */
    fun send(packet: ByteBuffer) {
        // flip makes the limit the number of bytes written and the position 0; with no transport
        // the packet is dropped.
        packet.flip()
        transport?.invoke(packet)
    }

    fun sendScreenInfo(info: ScreenInfo) =
        send(packet(0, 9).putShort(info.id).putShort(info.width).putShort(info.height).putShort(info.mode).put(info.type))

    /** This side's screen has a new size: the tiles of the old one are dropped. */
    @Synchronized
    fun onScreenSizeChanged(width: Short, height: Short) {
        localInfo.width = width
        localInfo.height = height
        // Clearing both sets means a later full flush sends only tiles captured at the new size.
        tiles.clear()
        changed.clear()
        if (remoteCapable && localInfo.id.toInt() != 0)
            send(packet(4, 8).putShort(localInfo.id).putShort(width).putShort(height).putShort(localInfo.mode))
    }

    @Synchronized
    fun sendTiles(list: List<ScreenTile>, frame: Short, timestamp: Int) {
        tiles.addAll(list)
        changed.addAll(list)
        // Only the latest frame number and time are kept for the next flush.
        sentFrame = frame
        sentTime = timestamp
        if (remoteSubscribed && readyForFrame)
            flush(false)
    }

    /** Sends the changed tiles, or all of them, as one frame: a header, then each tile's top, left and image. */
    @Synchronized
    fun flush(all: Boolean) {
        // A copy is needed because changed is cleared below before the loop, which would otherwise
        // walk an empty set.
        val list = ArrayList(if (all) tiles else changed)
        if (list.isEmpty() || localInfo.id.toInt() == 0)
            // Returning here leaves readyForFrame as it was, so a ready peer stays ready until
            // there is something to send.
            return
        readyForFrame = false
        changed.clear()
        send(packet(2, 10).putShort(localInfo.id).putShort(sentFrame).putInt(sentTime).putShort(list.size.toShort()))
        for (tile in list) {
            val data = tile.data!!
            // A tile packet holds 16 + data bytes, and data must be set.
            send(packet(3, 12 + data.size).putShort(localInfo.id).putShort(sentFrame).putShort(tile.top).putShort(tile.left)
                .putInt(data.size).put(data))
        }
    }

    /**
     * Capacity is 4 + size, and a put past it throws BufferOverflowException; for example,
     * sendScreenInfo writes 8 + 1 bytes into size 9.
     */
    private fun packet(type: Int, size: Int) = ByteBuffer.allocate(4 + size).putShort(0x1C01).putShort(type.toShort())
}

/** Sends a peer what it waits for: kind 3 the whole screen once it subscribed, else the tiles changed since its last frame. */
class ConnectionTask(val connection: ScreenShareConnection, val kind: Int) : Runnable {
    override fun run() = connection.flush(kind == 3)
}

/** This side's shared screen: each frame (DispatchTask kind 18) is cut into tiles, and the changed ones go to every connection. */
class ScreenCapturer(val connections: ArrayList<ScreenShareConnection>) {
    var lastImage: Bitmap? = null
    var tiles = ArrayList<ScreenTile>()
    var frameNumber: Short = 0
    var timestamp = 0
    @Volatile
    var busy = false
}

/** A 128 px square of the shared screen (smaller at the edges) and its JPEG bytes. */
class ScreenTile {
    /**
     * ScreenTile keeps identity equality, so the sets drop only the same object added twice.
     */
    var data: ByteArray? = null
    var top: Short = 0
    var left: Short = 0
}
