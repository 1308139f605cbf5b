// Stand-in for the VK push SDK's IPC client of the host's auth service
package app.ipc.auth

import android.content.Context
import com.vk.push.common.Logger
import com.vk.push.core.ipc.BaseIPCClient

class AuthIpcClient(context: Context, logger: Logger) : BaseIPCClient(context, "AuthIpcClient", logger)
