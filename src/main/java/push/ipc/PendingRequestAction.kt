/*
 * Its behavior depends on kind. Kind 0 returns whether client.j is empty, kind 1 calls client.g(),
 * and any other kind removes the given request from client.j.
 */
package push.ipc

import com.vk.push.core.ipc.BaseIPCClient
import com.vk.push.core.ipc.IpcRequest
import kotlin.jvm.internal.Lambda

class PendingRequestAction(val client: BaseIPCClient, val kind: Int) : Lambda<Any>(1), Function1<Any?, Any> {
    override fun invoke(value: Any?): Any = when (kind) {
        0 -> client.j.isEmpty()
        1 -> {
            client.g()
            Unit
        }
        else -> {
            client.j.remove(value as IpcRequest)
            Unit
        }
    }
}
