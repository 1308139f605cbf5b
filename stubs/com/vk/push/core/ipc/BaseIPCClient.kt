package com.vk.push.core.ipc

import android.content.ComponentName
import android.os.Handler
import android.os.Looper
import app.tasks2.DispatchTask
import com.vk.push.common.AppInfo
import com.vk.push.common.Logger

// Stand-in for the VK push SDK's IPC client base: requests wait in j until the host's service is bound (d binds it).
abstract class BaseIPCClient(val logTag: String, val logger: Logger) {
    val j: MutableList<IpcRequest> = ArrayList()

    abstract fun d(appInfo: AppInfo, component: ComponentName): Boolean

    /** Hands each waiting request to action on the main thread, then forgets them. */
    fun f(action: (Any?) -> Any) {
        Handler(Looper.getMainLooper()).post(DispatchTask(this, 7, action))
    }
}

interface IpcRequest {
    fun onError(error: Exception)
}

class BindingDiedException : Exception("binding died")
