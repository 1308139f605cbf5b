/*
 * Exercises PushIpcClient's binding lifecycle against a Robolectric service. A request sent before
 * the binding exists waits and runs once the connection arrives on the main looper, and later
 * requests run at once. An idle client unbinds after IDLE_MILLIS, and when the binding dies and
 * cannot be renewed, the pending request gets onError instead of running. ran and failed record
 * what each anonymous IpcRequest saw.
 */
package push.ipc

import android.content.ComponentName
import android.os.Binder
import android.os.IInterface
import app.ipc.push.PushIpcClient
import com.vk.push.common.AppInfo
import com.vk.push.common.DefaultLogger
import com.vk.push.core.ipc.BaseIPCClient
import com.vk.push.core.ipc.BindingDiedException
import com.vk.push.core.ipc.IpcRequest
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class IpcClientTest {
    private val app = RuntimeEnvironment.getApplication()
    private val host = ComponentName("ru.vk.store", "ru.vk.store.PushService")
    private val hostInfo = AppInfo("ru.vk.store", "key")
    private val ran = ArrayList<String>()
    private val failed = ArrayList<Exception>()
    private val client = PushIpcClient(app, DefaultLogger("test"))

    private fun send(name: String) = client.send(object : IpcRequest {
        override fun execute(connection: IInterface, appInfo: AppInfo) {
            ran += name
        }

        override fun onError(error: Exception) {
            failed += error
        }
    }, hostInfo, host)

    private fun connect() {
        // Handing Robolectric a binder for host lets the bind succeed; the connection is still
        // delivered only when the main looper runs.
        shadowOf(app).setComponentNameAndServiceForBindService(host, Binder())
        send("first")
        assertEquals(emptyList<String>(), ran)
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("first"), ran)
    }

    @Test
    fun queuedRequestRunsOnceBoundAndAnIdleClientUnbinds() {
        connect()
        send("second")
        assertEquals(listOf("first", "second"), ran)
        // Advancing the looper by exactly IDLE_MILLIS with nothing sent is enough for the client
        // to unbind.
        ShadowLooper.idleMainLooper(BaseIPCClient.IDLE_MILLIS, TimeUnit.MILLISECONDS)
        assertTrue(client.serviceConnection in shadowOf(app).unboundServiceConnections)
    }

    @Test
    fun requestFailsWhenTheBindingDiesAndCannotBeRenewed() {
        connect()
        // Later binds to host fail, so onBindingDied cannot be followed by a fresh binding.
        shadowOf(app).declareComponentUnbindable(host)
        client.serviceConnection.onBindingDied(host)
        send("second")
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("first"), ran)
        assertTrue(failed.single() is BindingDiedException)
    }
}
