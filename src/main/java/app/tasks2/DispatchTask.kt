/*
 * Wraps a target, an argument and an integer kind into one Runnable, so that many unrelated
 * deferred actions can be posted to executors, handlers or the UI thread through a single class.
 * run() switches on kind, casts target and arg to the types that branch expects and performs that
 * action, so a kind paired with the wrong objects fails with a ClassCastException only when run()
 * executes. Most branches make a single call, but kind 17 parses one screen-sharing message from a
 * ByteBuffer and updates the ScreenShareConnection's state, and kind 18 turns a captured
 * VideoFrame into 128-pixel JPEG tiles and sends only the tiles that changed. When kind 17
 * finishes assembling a remote frame it posts a new DispatchTask of kind 15 to the UI thread,
 * which hands that bitmap to the renderer view.
 */
package app.tasks2

import H.b_2
import android.app.Activity
import android.app.AlertDialog
import android.app.job.JobParameters
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ImageFormat
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.YuvImage
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.os.StrictMode
import android.os.SystemClock
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedDispatcher
import androidx.profileinstaller.ProfileInstallerInitializer
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkerWrapper
import androidx.work.impl.constraints.ConstraintListener
import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.impl.utils.futures.AbstractFuture
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.WorkForegroundRunnable
import androidx.work.impl.workers.ConstraintTrackingWorker
import com.e1c.mobile.App
import com.e1c.mobile.CancelClickListener
import com.e1c.mobile.SettingsClickListener
import com.e1c.mobile.UIRTCScreenRendererView
import com.e1c.mobile.Utils
import com.e1c.mobile.recogn.CaptureActivity
import com.e1c.mobile.videocalls.CallEvent
import com.e1c.mobile.videocalls.CallEventSink
import com.e1c.mobile.videocalls.ConnectionTask
import com.e1c.mobile.videocalls.ScreenCapturer
import com.e1c.mobile.videocalls.ScreenInfo
import com.e1c.mobile.videocalls.ScreenShareConnection
import com.e1c.mobile.videocalls.ScreenShareController
import com.e1c.mobile.videocalls.ScreenTile
import com.e1c.mobile.videocalls.VideoCallExecutors
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.components.LazySet
import com.google.firebase.components.OptionalProvider
import com.google.firebase.inject.Provider
import com.google.firebase.messaging.FirebaseMessaging
import com.huawei.hms.location.HWLocation
import com.huawei.hms.locationSdk.x_2
import com.vk.push.common.AppInfo
import com.vk.push.core.ipc.BaseIPCClient
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.Arrays
import java.util.Random
import java.util.concurrent.Callable
import org.webrtc.VideoFrame

// Runnable that performs one of several deferred actions, selected by kind.
class DispatchTask(val target: Any?, val kind: Int, val arg: Any?) : Runnable
{
    // Used by kind 2. Holding the LazySet's own monitor makes the null check of actualSet and the
    // add one step, so any change to actualSet made under the same lock cannot fall between them.
    private fun addResult() {
        val task = target as LazySet<Any?>
        val result = arg as Provider<Any?>
        synchronized (task) {
            // While actualSet is null the result is queued in providers. Once actualSet exists, the
            // result's value is added there directly.
            if (task.actualSet == null) {
                task.providers.add(result)
            } else {
                // The provider's value is fetched here with get(), inside the lock, rather than
                // kept as a provider.
                task.actualSet.add(result.get())
            }
        }
    }

    // Used by kind 7. Runs the function on every message queued in client.j and then empties the
    // list, all under the list's lock, so any other code that locks client.j waits until the list
    // is drained. The clear comes after the loop, because removing elements while iterating would
    // disturb the loop. If invoke throws, clear() is skipped and every message stays queued.
    private fun invokeAllRequests() {
        val client = target as BaseIPCClient
        val task = arg as Function1<Any?, *>
        synchronized(client.j) {
            for (message in client.j) {
                task.invoke(message)
            }
            client.j.clear()
        }
    }

    // Used by kind 20. Under the lock of worker.f, h is given the value of S0.o_2() when worker.g
    // is true, and innerFuture is then ignored. Otherwise h follows innerFuture's eventual outcome
    // through setFuture.
    private fun completeInnerFuture() {
        val worker = target as ConstraintTrackingWorker
        val innerFuture = arg as ListenableFuture<Nothing>
        synchronized(worker.f) {
            if (worker.g) {
                worker.h.set(S0.o_2())
            } else {
                worker.h.setFuture(innerFuture)
            }
        }
    }

    // Kinds 0 to 23 have their own branches. Any other value, including a negative one, reaches
    // the else branch and must be paired with a ProfileInstallerInitializer target and a Context
    // argument.
    override fun run()
    {
        when (kind)
        {
            0 -> {
                (target as b_2).i(arg as Typeface)
            }
            1 -> {
                val task = target as OptionalProvider<Any?>
                val result = arg as Provider<Any?>
                // A call made after delegate has been replaced throws instead of overwriting it.
                if (task.delegate != OptionalProvider.EMPTY_PROVIDER) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                // Clearing handler and setting delegate happen together under the task lock.
                synchronized(task) {
                    task.handler = null
                    task.delegate = result
                }
            }
            2 -> {
                addResult()
            }
            3 -> {
                val task = target as WorkerWrapper
                val future = arg as ListenableFuture<*>
                // The state is read once, and the cancel decision depends only on that snapshot.
                val state = task.q.value
                // The future is cancelled only when the state is a Cancellation. Otherwise nothing
                // happens.
                if (state is AbstractFuture.Cancellation) {
                    future.cancel(true)
                }
                return
            }
            4 -> {
                val factory = target as T3.a_2
                // The priority and StrictMode policy are set on whichever thread runs this task,
                // before arg runs, so arg sees them. Nothing here restores the old values, so they
                // stay on the thread afterwards. When factory.d is null, the thread's existing
                // policy is left as it is.
                Process.setThreadPriority(factory.c)
                val policy = factory.d
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy)
                }
                (arg as Runnable).run()
            }
            5 -> {
                val callable = target as Callable<*>
                val job = arg as k4.p_2<Any?>
                // The callable's result goes to job.b.i and any Exception goes to job.b.j, so an
                // Exception never escapes run(). An Error is not caught.
                try {
                    val result = callable.call()
                    (job.b as T3.h<Any?>).i(result)
                } catch (e: Exception) {
                    (job.b as T3.h<Any?>).j(e)
                }
            }
            6 -> {
                val processor = target as U0.d_2
                val token = arg as StartStopToken
                (processor.c as b1.e_2).j(token, 3)
            }
            7 -> {
                invokeAllRequests()
            }
            8 -> {
                val client = target as BaseIPCClient
                val pair = arg as Pair<*, *>
                // SystemClock.sleep blocks the thread that runs this task for one second before
                // the single retry. If the retry also returns false, a BindingDiedNotifier for the
                // client is passed to client.f and no further attempt is made here.
                client.logger.info("Sleeping 1000 ms before next bind attempt")
                SystemClock.sleep(1000)
                val result = client.d(pair.first as AppInfo, pair.second as ComponentName)
                client.logger.info("bindService to ${(pair.first as AppInfo).packageName} result: $result")
                if (!result) {
                    client.logger.warn("Failed to bind again. Giving up.")
                    val builder = push.ipc.BindingDiedNotifier(client)
                    client.f(builder)
                }
            }
            9 -> {
                val listeners = target as List<ConstraintListener>
                val tracker = arg as ConstraintTracker
                // currentState is read again for every listener, so each one receives the
                // tracker's value at the moment it is called.
                for (listener in listeners) {
                    listener.onConstraintChanged(tracker.currentState)
                }
            }
            10 -> {
                val activity = target as ComponentActivity
                val dispatcher = arg as OnBackPressedDispatcher
                val observer = androidx.activity.h(dispatcher, activity)
                activity.a.a(observer)
            }
            11 -> {
                // androidx.appcompat
                val task = arg as Runnable
                // scheduleNext() runs in finally, but an exception from task still propagates out
                // of run() after it.
                val guard = target as androidx.appcompat.app.m_2
                try {
                    task.run()
                } finally {
                    // guard.scheduleNext() runs even if the task throws.
                    guard.scheduleNext()
                }
            }
            12 -> {
                val worker = target as WorkForegroundRunnable
                val task = arg as SettableFuture<Any?>
                val state = worker.mFuture.value
                // The foreground info is forwarded unless the state is a Cancellation, in which case
                // the task is cancelled.
                if (state !is AbstractFuture.Cancellation) {
                    // setFuture makes task complete with whatever foregroundInfoAsync later
                    // produces, including its failure or cancellation.
                    task.setFuture(worker.mWorker.foregroundInfoAsync)
                } else {
                    task.cancel(true)
                }
            }
            // Passing false to jobFinished tells the JobScheduler that the job need not be
            // rescheduled.
            13 -> {
                // com.google.android.datatransport
                (target as JobInfoSchedulerService).jobFinished(arg as JobParameters, false)
            }
            14 -> {
                // The three labels are loaded by key through Utils.NativeLoadString. The settings
                // button gets a listener that holds the activity, and the cancel button gets one
                // that does not.
                val activity = target as Activity
                AlertDialog.Builder(activity)
                    .setTitle(Utils.NativeLoadString("IDS_PERMISSION_TITLE2"))
                    .setMessage(arg as String)
                    .setPositiveButton(Utils.NativeLoadString("IDS_SETTINGS"), SettingsClickListener(activity))
                    .setNegativeButton(Utils.NativeLoadString("IDS_CANCEL"), CancelClickListener())
                    .create().show()

                // remember that the settings hint has been shown
                val settings = activity.getSharedPreferences("MiuiHelper", Context.MODE_PRIVATE)
                // The flag is written right after show() returns, whichever button the user later
                // picks. apply() writes to disk in the background.
                settings.edit().putBoolean("SettingsShown", true).apply()
            }
            // Posted by kind 17 on the UI thread. A null bitmap is passed through unchanged.
            15 -> {
                (target as UIRTCScreenRendererView).setContentImage(arg as Bitmap?)
            }
            // arg must be a ByteArray, and a null arg throws on the cast before savePhoto runs.
            16 -> {
                // com.e1c.mobile.recogn
                (target as CaptureActivity).savePhoto(arg as ByteArray)
            }
            17 -> {
                // com.e1c.mobile.videocalls
                val connection = target as ScreenShareConnection
                // Every read below uses the buffer's current position and byte order and moves the
                // position forward. The buffer needs at least 4 bytes for the header, or getShort
                // throws.
                val buffer = arg as ByteBuffer

                // The first two shorts form a header: a marker, then the message type.
                val packetNumber = buffer.getShort()
                val messageType = buffer.getShort()

                // Only a marker of 0x1C01 is dispatched by messageType, and a message type not
                // listed below is ignored. The else-if handles 0x1C00 with type 0, and any other
                // marker does nothing.
                if (packetNumber.toInt() == 0x1C01) {
                    val listener = connection.listener
                    val screen = connection.remoteScreen
                    val holder = connection.canvasHolder

                    when (messageType.toInt()) {
                        0 -> {
                            // remote screen sharing started
                            if (buffer.limit() - buffer.position() >= 9) {
                                // The guard above counts exactly the fields read: four shorts and
                                // one byte make 2+2+2+2+1 = 9 bytes. A shorter message is dropped
                                // silently. The same rule holds for every size check in this
                                // switch.
                                val id = buffer.getShort()
                                val width = buffer.getShort()
                                val height = buffer.getShort()
                                val mode = buffer.getShort()
                                val type = buffer.get()
                                // The new incomingInfo is what later stop and resize messages
                                // compare their id against.
                                connection.incomingInfo = ScreenInfo(id, width, height, mode, type)
                                val controller = listener as ScreenShareController
                                val sink = controller.eventSink as CallEventSink
                                val event = CallEvent()
                                event.type = 25
                                event.sessionId = controller.id
                                event.active = true
                                sink.post(event)
                            }
                        }
                        1 -> {
                            // remote screen sharing stopped
                            if (buffer.limit() - buffer.position() >= 2) {
                                val id = buffer.getShort()
                                // A stop message whose id differs from the current incoming screen
                                // is ignored. On a match, streamId goes to 0, so frame headers and
                                // tiles no longer match until streamId is set again.
                                if (connection.incomingInfo.id == id) {
                                    screen.info = ScreenInfo()
                                    val controller = listener as ScreenShareController
                                    controller.clearRemoteScreen()
                                    connection.streamId = 0
                                    connection.infoChanged = false
                                    val sink = controller.eventSink as CallEventSink
                                    val event = CallEvent()
                                    event.type = 25
                                    event.sessionId = controller.id
                                    event.active = false
                                    sink.post(event)
                                    connection.incomingInfo = ScreenInfo()
                                }
                            }
                        }
                        2 -> {
                            // frame header
                            if (buffer.limit() - buffer.position() >= 10) {
                                // The guard needs 2+2+4+2 = 10 bytes. The int read next is
                                // discarded and serves only to move the position to the tile
                                // count.
                                val id = buffer.getShort()
                                val frameNo = buffer.getShort()
                                buffer.getInt()
                                val count = buffer.getShort()
                                val streamId = connection.streamId
                                if (id == streamId) {
                                    connection.frameNumber = frameNo
                                    connection.pendingTiles = count
                                    // With a count of 0 no tiles follow, so the frame is
                                    // acknowledged at once. Otherwise the same 8-byte
                                    // acknowledgement is sent by the tile branch when pendingTiles
                                    // reaches zero.
                                    if (count.toInt() == 0) {
                                        // acknowledge the completed frame
                                        val pkt = ByteBuffer.allocateDirect(8)
                                        pkt.putShort(0x1C01)
                                        pkt.putShort(0x1002)
                                        pkt.putShort(streamId)
                                        pkt.putShort(frameNo)
                                        connection.send(pkt)

                                        if (connection.infoChanged) {
                                            (listener as ScreenShareController).onRemoteScreenUpdated(screen)
                                            connection.infoChanged = false
                                        }
                                    }
                                }
                            }
                        }
                        3 -> {
                            // image tile of the current frame
                            if (buffer.limit() - buffer.position() >= 12) {
                                // The guard needs 2+2+2+2+4 = 12 bytes. A tile is accepted only if
                                // it belongs to the current stream and frame and the bytes left
                                // equal imageSize exactly, so the image is the rest of the
                                // message.
                                val id = buffer.getShort()
                                val frameNo = buffer.getShort()
                                val x = buffer.getShort()
                                val y = buffer.getShort()
                                val imageSize = buffer.getInt()

                                if (connection.streamId == id && connection.frameNumber == frameNo && buffer.limit() - buffer.position() == imageSize) {
                                    // The count goes down even when there is no canvas or the
                                    // image cannot be decoded, so a frame still completes and is
                                    // acknowledged.
                                    connection.pendingTiles--
                                    val canvas = holder.c as Canvas?
                                    val frameBitmap = holder.b as Bitmap?
                                    if (canvas != null && frameBitmap != null) {
                                        val remaining = buffer.remaining()
                                        val ba = ByteArray(remaining)
                                        buffer.get(ba)
                                        val bounds = BitmapFactory.Options()
                                        bounds.inJustDecodeBounds = true
                                        // The bounds-only decode reads the size without allocating
                                        // pixels. This lets a tile larger than the frame bitmap be
                                        // skipped before a full decode. For example, a 128x128
                                        // tile arriving for a 100x100 frame is never decoded.
                                        BitmapFactory.decodeByteArray(ba, 0, remaining, bounds)
                                        if (bounds.outWidth > 0 && bounds.outHeight > 0 &&
                                                bounds.outWidth <= frameBitmap.width && bounds.outHeight <= frameBitmap.height) {
                                            val decodedByteArray = BitmapFactory.decodeByteArray(ba, 0, remaining)
                                            if (null != decodedByteArray) {
                                                canvas.drawBitmap(decodedByteArray, y.toFloat(), x.toFloat(), holder.d as Paint?)
                                            }
                                        }
                                    }

                                    if (connection.pendingTiles.toInt() == 0) {
                                        val bitmap = holder.b as Bitmap?
                                        screen.image = bitmap
                                        val renderer = screen.renderer
                                        if (renderer != null) {
                                            val view = renderer as UIRTCScreenRendererView
                                            // Drawing to the view has to happen on the UI thread,
                                            // so a kind-15 task carrying the bitmap is posted
                                            // there.
                                            App.sActivity.runOnUiThread(DispatchTask(view, 15, bitmap))
                                        }

                                        // acknowledge the completed frame
                                        val streamId = connection.streamId
                                        val frameNumber = connection.frameNumber
                                        val pkt = ByteBuffer.allocateDirect(8)
                                        pkt.putShort(0x1C01)
                                        pkt.putShort(0x1002)
                                        pkt.putShort(streamId)
                                        pkt.putShort(frameNumber)
                                        connection.send(pkt)

                                        // infoChanged is set by a size change. The controller is
                                        // told about the new screen only once the first complete
                                        // frame after that change has been acknowledged.
                                        if (connection.infoChanged) {
                                            (listener as ScreenShareController).onRemoteScreenUpdated(screen)
                                            connection.infoChanged = false
                                        }
                                    }
                                }
                            }
                        }
                        4 -> {
                            // remote screen size changed
                            if (buffer.limit() - buffer.position() >= 8) {
                                // The guard needs four shorts, 8 bytes. The old canvas and bitmap
                                // are dropped before the new ones are made, so a failed or
                                // zero-sized allocation leaves both null.
                                val id = buffer.getShort()
                                val width = buffer.getShort()
                                val height = buffer.getShort()
                                val mode = buffer.getShort()
                                val info = connection.incomingInfo
                                if (info.id == id) {
                                    info.width = width
                                    info.height = height
                                    info.mode = mode
                                    screen.info = info
                                    holder.c = null
                                    holder.b = null
                                    if (width > 0 && height > 0) {
                                        try {
                                            // ARGB_8888 takes 4 bytes per pixel. For example, a
                                            // 1920x1080 screen needs 1920*1080*4 = 8,294,400
                                            // bytes, which is why OutOfMemoryError is caught.
                                            val frameBitmap = Bitmap.createBitmap(width.toInt(), height.toInt(), Bitmap.Config.ARGB_8888)
                                            holder.b = frameBitmap
                                            holder.c = Canvas(frameBitmap)
                                        } catch (e: OutOfMemoryError) {
                                            // no canvas for this size; incoming tiles are skipped
                                            holder.c = null
                                            holder.b = null
                                        }
                                    }
                                    connection.infoChanged = true
                                }
                            }
                        }
                        4096 -> {
                            if (buffer.limit() - buffer.position() >= 2) {
                                val id = buffer.getShort()
                                // Only the first subscribe for the local screen id takes effect,
                                // and a repeat while remoteSubscribed is already true is ignored.
                                // ConnectionTask kind 3 is queued only when a transport exists.
                                if (connection.localInfo.id == id && !connection.remoteSubscribed) {
                                    connection.remoteSubscribed = true
                                    connection.readyForFrame = true
                                    if (connection.transport != null) {
                                        VideoCallExecutors.executor.execute(ConnectionTask(connection, 3))
                                    }
                                }
                            }
                        }
                        4097 -> {
                            if (buffer.limit() - buffer.position() >= 2) {
                                val id = buffer.getShort()
                                // Clearing both flags makes peers stop counting as ready in kind
                                // 18, unless their localInfo.id is 0.
                                if (connection.localInfo.id == id) {
                                    connection.remoteSubscribed = false
                                    connection.readyForFrame = false
                                }
                            }
                        }
                        4098 -> {
                            // The guard asks for 4 bytes, but only the 2-byte id is read.
                            // readyForFrame becomes true only for a peer that is still subscribed,
                            // and ConnectionTask kind 2 is queued whether or not a transport
                            // exists.
                            if (buffer.limit() - buffer.position() >= 4) {
                                val id = buffer.getShort()
                                if (connection.localInfo.id == id) {
                                    connection.readyForFrame = connection.remoteSubscribed
                                    VideoCallExecutors.executor.execute(ConnectionTask(connection, 2))
                                }
                            }
                        }
                    }
                } else if (packetNumber.toInt() == 0x1C00 && messageType.toInt() == 0 &&
                        buffer.limit() - buffer.position() >= 4 && (buffer.getInt() and 1) != 0) {
                    // getInt in the condition runs only when the checks before it pass, because &&
                    // short-circuits. Only bit 0 of that int is tested. A localInfo whose id is 0
                    // is not sent.
                    connection.remoteCapable = true
                    val info = connection.localInfo
                    if (info.id.toInt() != 0) {
                        connection.sendScreenInfo(info)
                    }
                }
            }
            18 -> {
                val capturer = target as ScreenCapturer
                // A frame is processed when there is no previous image, or when any connection is
                // subscribed and ready or has a localInfo.id of 0. Otherwise the frame is only
                // released.
                var shouldProcess = capturer.lastImage == null
                val connections = capturer.connections as ArrayList<ScreenShareConnection>
                for (peer in connections) {
                    shouldProcess = shouldProcess or (peer.remoteSubscribed && peer.readyForFrame ||
                                  peer.localInfo.id.toInt() == 0)
                }
                val frame = arg as VideoFrame
                if (shouldProcess) {
                    val width = frame.rotatedWidth
                    val height = frame.rotatedHeight

                    // YUV420 -> NV21 -> JPEG -> Bitmap
                    val i420Buffer = frame.buffer.toI420()
                    var offset = 0
                    // NV21 stores a full Y plane followed by interleaved V and U at quarter
                    // resolution. For 640x480 that is 307200 Y bytes plus 153600 chroma bytes,
                    // 460800 in all.
                    val nv21Bytes = ByteArray(width * height * 3 / 2)

                    val sU = ByteArray(i420Buffer.dataU.limit())
                    val sV = ByteArray(i420Buffer.dataV.limit())
                    i420Buffer.dataY.get(nv21Bytes, offset, i420Buffer.dataY.limit())
                    offset = width * height
                    i420Buffer.dataU.get(sU)
                    i420Buffer.dataV.get(sV)

                    for (i in 0..height / 2 - 1) {
                        for (j in 0..width / 2 - 1) {
                            // Rows are indexed with each plane's stride, so padding at the end of
                            // a row is skipped, and V comes before U in each pair as NV21
                            // requires.
                            nv21Bytes[offset++] = sV[j + i * i420Buffer.strideV]
                            nv21Bytes[offset++] = sU[j + i * i420Buffer.strideU]
                        }
                    }
                    // The I420 buffer is released once its bytes have been copied. The frame
                    // itself is released at the end of this branch.
                    i420Buffer.release()
                    val image = YuvImage(nv21Bytes, ImageFormat.NV21, width, height, null)
                    val outStream = ByteArrayOutputStream()
                    val rect = Rect(0, 0, width, height)
                    image.compressToJpeg(rect, 100, outStream)
                    val current_image = BitmapFactory.decodeByteArray(outStream.toByteArray(), 0, outStream.size())
                    val imWidth = current_image.width.toShort()
                    val imHeight = current_image.height.toShort()
                    // Tiles are 128 pixels square, and the last row and column may be smaller. For
                    // example, 1080x2340 gives xTile = ceil(8.44) = 9 and yTile = ceil(18.28) =
                    // 19, 171 tiles in all, with a last column 56 pixels wide and a last row 36
                    // pixels high.
                    val xTile = Math.ceil((imWidth / 128.0)).toInt()
                    val yTile = Math.ceil((imHeight / 128.0)).toInt()
                    // A change of size throws away the previous image and every stored tile and
                    // tells each connection the new size. Because lastImage is now null and every
                    // new tile has null data, the whole image is sent below.
                    if (capturer.lastImage?.height != current_image.height || capturer.lastImage?.width != current_image.width) {
                        capturer.lastImage = null
                        capturer.tiles = ArrayList()
                        for (i in 0..xTile * yTile - 1) {
                            capturer.tiles.add(ScreenTile())
                        }
                        for (peer in connections) {
                            peer.onScreenSizeChanged(imWidth, imHeight)
                        }
                    }
                    val current_img_arr = ArrayList<ScreenTile>()
                    val imageChanged = if (capturer.lastImage == null) {
                        true
                    } else {
                        val actualByteArray = ByteArrayOutputStream()
                        current_image.compress(Bitmap.CompressFormat.JPEG, 100, actualByteArray)
                        val lastByteArray = ByteArrayOutputStream()
                        capturer.lastImage?.compress(Bitmap.CompressFormat.JPEG, 100, lastByteArray)
                        // Two images count as equal only if their quality-100 JPEG encodings are
                        // identical byte for byte. An unchanged image sends nothing and does not
                        // advance frameNumber.
                        !Arrays.equals(actualByteArray.toByteArray(), lastByteArray.toByteArray())
                    }
                    if (imageChanged) {
                        capturer.lastImage = current_image
                        ++capturer.frameNumber
                        // toInt() keeps only the low 32 bits of the millisecond clock.
                        capturer.timestamp = System.currentTimeMillis().toInt()
                        for (yTileNum in 0..yTile - 1) {
                            for (xTileNum in 0..xTile - 1) {
                                val xTileToLoad = 128 * xTileNum
                                val yTileToLoad = 128 * yTileNum
                                val image_fragment = Bitmap.createBitmap(current_image, xTileToLoad, yTileToLoad, Math.min(128, (imWidth - xTileToLoad)), Math.min(128, (imHeight - yTileToLoad)))
                                val actualByteArray = ByteArrayOutputStream()
                                image_fragment.compress(Bitmap.CompressFormat.JPEG, 100, actualByteArray)
                                // Tiles are stored row by row, so the index is xTileNum + yTileNum
                                // * xTile.
                                val img = capturer.tiles[xTileNum + yTileNum * xTile] as ScreenTile
                                // A tile is sent only when its JPEG bytes differ from the bytes
                                // stored the last time it changed. The stored data is then
                                // replaced, so the next frame is compared against these bytes.
                                if (img.data == null || !Arrays.equals(img.data, actualByteArray.toByteArray())) {
                                    img.data = actualByteArray.toByteArray()
                                    img.top = yTileToLoad.toShort()
                                    img.left = xTileToLoad.toShort()
                                    current_img_arr.add(img)
                                }
                            }
                        }
                        // Every connection receives the same list of changed tiles with the same
                        // frameNumber and timestamp.
                        if (!current_img_arr.isEmpty()) {
                            for (peer in connections) {
                                peer.sendTiles(current_img_arr, capturer.frameNumber, capturer.timestamp)
                            }
                        }
                    }
                }
                // Both steps run whether or not the frame was processed. Clearing busy lets the
                // capturer hand over its next frame.
                frame.release()
                capturer.busy = false
            }

            19 -> {
                x_2.a(target as x_2, arg as HWLocation)
            }
            20 -> {
                completeInnerFuture()
            }
            21 -> {
                (target as W2.q_2).a(arg as Intent)
            }
            22 -> {
                // Firebase Messaging
                val task = arg as TaskCompletionSource
                // Only Exception subclasses reach setException. An Error from a() escapes run()
                // and leaves the task incomplete.
                val messaging = target as FirebaseMessaging
                // Failure of a() is reported through task.setException rather than thrown.
                try {
                    task.setResult(messaging.a())
                } catch (e: Exception) {
                    task.setException(e)
                }
            }
            23 -> {
                val task = arg as TaskCompletionSource
                // This works the same way as kind 22: a() runs on the current thread, and the task
                // completes only when a() returns or throws an Exception.
                val tokenFetcher = target as k4.k_2
                try {
                    // Failure of a() is reported through task.setException rather than thrown.
                    task.setResult(tokenFetcher.a())
                } catch (e: Exception) {
                    task.setException(e)
                }
            }
            else -> {
                // androidx.profileinstaller
                target as ProfileInstallerInitializer
                // API 28 and later get an asynchronous handler. Older versions use a plain
                // main-looper Handler.
                val handler = if (Build.VERSION.SDK_INT >= 28) {
                    Handler.createAsync(Looper.getMainLooper())
                } else {
                    Handler(Looper.getMainLooper())
                }
                // nextInt(1000) returns a value from 0 to 999, so the delay lies between 5000 and
                // 5999 ms.
                val delay = Random().nextInt(Math.max(1000, 1)) + 5000
                // The runnable is posted to the main looper, whatever thread this task runs on.
                handler.postDelayed(androidx.appcompat.app.j_2(arg as Context, 1), delay.toLong())
            }
        }
    }
}
