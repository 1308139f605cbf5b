/*
 * Fails one IPC request: it logs that the binding died, passes a new BindingDiedException to the
 * request's onError, and returns Unit.
 */
package push.ipc

import com.vk.push.core.ipc.BaseIPCClient
import com.vk.push.core.ipc.BindingDiedException
import com.vk.push.core.ipc.IpcRequest
import kotlin.jvm.internal.Lambda

class BindingDiedNotifier(val client: BaseIPCClient) : Lambda<Any>(1), Function1<Any?, Any> {
    override fun invoke(request: Any?): Any {
        client.logger.info("Notify caller about failed request due to binding death")
        (request as IpcRequest).onError(BindingDiedException())
        return Unit
    }
}
