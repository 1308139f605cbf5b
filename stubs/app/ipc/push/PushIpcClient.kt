// Stand-in for the VK push SDK's IPC client of the host's push service
package app.ipc.push

import android.content.Context
import com.vk.push.common.Logger
import com.vk.push.core.ipc.BaseIPCClient

class PushIpcClient(context: Context, logger: Logger) : BaseIPCClient(context, "PushIpcClient", logger)
