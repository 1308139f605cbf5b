/*
 * Connects two ScreenShareConnection objects back to back through DispatchTask and checks one
 * shared tile end to end. The sender announces its screen and the receiver answers. The sender
 * then sends a 256 x 128 screen with one tile. The receiver's renderer must show the tile where it
 * was cut, and the sender must become ready for the next frame. drain() is called after each
 * exchange, before any result is looked at.
 */
package app.tasks2

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import com.e1c.mobile.App
import com.e1c.mobile.UIRTCScreenRendererView
import com.e1c.mobile.videocalls.CallEvent
import com.e1c.mobile.videocalls.ScreenInfo
import com.e1c.mobile.videocalls.ScreenShareConnection
import com.e1c.mobile.videocalls.ScreenShareController
import com.e1c.mobile.videocalls.ScreenTile
import com.e1c.mobile.videocalls.VideoCallExecutors
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.util.concurrent.FutureTask
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DispatchTaskTest {
    /** Waits for what the packets handed to the sending thread. */
    private fun drain() = FutureTask { }.also { VideoCallExecutors.executor.execute(it) }.get()

    @Test
    fun sharedTileIsDrawnWhereItWasCutShownInTheRendererAndAcknowledged() {
        val app = Robolectric.buildActivity(App::class.java).setup().get()
        val events = ArrayList<CallEvent>()
        // Both controllers add to the same list, which is why exactly one event in all is expected
        // below.
        val sender = ScreenShareConnection(ScreenShareController({ events.add(it) }, 1))
        val receiver = ScreenShareConnection(ScreenShareController({ events.add(it) }, 2))
        val view = UIRTCScreenRendererView(app)
        receiver.remoteScreen.renderer = view
        // Each side's packets reach the other as DispatchTask kind 17.
        sender.transport = { DispatchTask(receiver, 17, it).run() }
        receiver.transport = { DispatchTask(sender, 17, it).run() }

        sender.localInfo = ScreenInfo(5, 0, 0, 0, 1)
        sender.remoteCapable = true
        sender.sendScreenInfo(sender.localInfo)
        receiver.streamId = 5
        receiver.send(ByteBuffer.allocate(6).putShort(0x1C01).putShort(4096).putShort(5))
        drain()
        sender.onScreenSizeChanged(256, 128)
        val red = Bitmap.createBitmap(128, 128, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        val png = ByteArrayOutputStream().also { red.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        // The 128 x 128 red tile sits at left 128, so it covers x 128 to 255 of the 256-wide
        // screen. Pixel (200, 64) is therefore red, while (64, 64), where no tile was drawn, stays
        // 0.
        sender.sendTiles(listOf(ScreenTile().apply { left = 128; data = png }), 1, 0)
        drain()

        val shown = (view.drawable as BitmapDrawable).bitmap
        assertEquals(256, shown.width)
        assertEquals(Color.RED, shown.getPixel(200, 64))
        assertEquals(0, shown.getPixel(64, 64))
        assertEquals(25, events.single().type)
        assertTrue(events.single().active)
        // The receiver acknowledged the frame, so the sender may send the next one.
        assertTrue(sender.readyForFrame)
    }
}
