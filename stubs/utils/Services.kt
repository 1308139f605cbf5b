package utils

import android.content.Context
import android.content.ServiceConnection

// Stand-in for the VK push SDK's unbind helper: unbinding a connection that is not bound is not an error.
fun unbindServiceSafely(context: Context, connection: ServiceConnection) {
    try {
        context.unbindService(connection)
    } catch (e: IllegalArgumentException) {
    }
}
