package app.ipc.clients

import app.ipc.auth.AuthIpcClient
import app.ipc.push.PushIpcClient
import app.ipc.testpush.TestPushIpcClient

/**
 * IPC clients used by the SDK.
 *
 * @property authIPCClient see [AuthIpcClient]
 * @property pushIPCClient see [PushIpcClient]
 * @property testPushIPCClient see [TestPushIpcClient]
 */
data class IPCClientsDto(
    val authIPCClient: AuthIpcClient,
    val pushIPCClient: PushIpcClient,
    val testPushIPCClient: TestPushIpcClient?
)
