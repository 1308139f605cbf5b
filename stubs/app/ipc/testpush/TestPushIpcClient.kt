// Stand-in for the VK push SDK's IPC client of the host's testpush service
package app.ipc.testpush

import android.content.Context
import com.vk.push.common.Logger
import com.vk.push.core.ipc.BaseIPCClient

class TestPushIpcClient(context: Context, logger: Logger) : BaseIPCClient(context, "TestPushIpcClient", logger)
