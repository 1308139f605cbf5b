package app.ipc.clients

import app.ipc.auth.AuthIpcClient
import app.ipc.push.PushIpcClient

/**
 * IPC clients used for subscriptions.
 *
 * @property authIPCClient see [AuthIpcClient]
 * @property pushIPCClient see [PushIpcClient]
 */
data class SubscribeIPCClientsDto(
    val authIPCClient: AuthIpcClient,
    val pushIPCClient: PushIpcClient
)
