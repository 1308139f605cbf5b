/*
 * Runs one pending IPC request against the connection and app info captured at creation, after
 * logging. A RemoteException is logged and passed to the request's onError instead of escaping
 * invoke, which returns Unit either way.
 */
package push.ipc

import android.os.IInterface
import android.os.RemoteException
import com.vk.push.common.AppInfo
import com.vk.push.core.ipc.BaseIPCClient
import com.vk.push.core.ipc.IpcRequest
import kotlin.jvm.internal.Lambda

class PendingRequestExecutor(
    val client: BaseIPCClient,
    val connection: IInterface,
    val appInfo: AppInfo,
) : Lambda<Any>(1), Function1<Any?, Any> {
    override fun invoke(value: Any?): Any {
        val request = value as IpcRequest
        client.logger.info("Executing pending request as connection is alive now")
        try {
            request.execute(connection, appInfo)
        } catch (error: RemoteException) {
            client.logger.error("Could not execute request", error)
            request.onError(error)
        }
        return Unit
    }
}
