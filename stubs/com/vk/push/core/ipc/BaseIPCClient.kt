// Stand-in for the VK push SDK's IPC client base: requests wait in j until the host's service is
// bound (d binds it), then run on the connection; a binding that dies is bound again once after a
// second, and if that fails the waiting requests fail. A client idle for IDLE_MILLIS unbinds (g).
package com.vk.push.core.ipc

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import android.os.IInterface
import android.os.Looper
import app.tasks2.DispatchTask
import com.vk.push.common.AppInfo
import com.vk.push.common.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import push.ipc.delayedActionSuspend
import push.ipc.PendingRequestAction
import push.ipc.PendingRequestExecutor
import utils.unbindServiceSafely

abstract class BaseIPCClient(val context: Context, val logTag: String, val logger: Logger) {
    val j: MutableList<IpcRequest> = ArrayList()
    private var connection: IInterface? = null
    private var host: Pair<AppInfo, ComponentName>? = null
    private val scope = CoroutineScope(Dispatchers.Main)

    val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, binder: IBinder) {
            val live = IInterface { binder }
            connection = live
            f(PendingRequestExecutor(this@BaseIPCClient, live, host!!.first))
            unbindWhenIdle()
        }

        override fun onServiceDisconnected(name: ComponentName) {
            connection = null
        }

        override fun onBindingDied(name: ComponentName) {
            connection = null
            Thread(DispatchTask(this@BaseIPCClient, 8, host)).start()
        }
    }

    open fun d(appInfo: AppInfo, component: ComponentName): Boolean =
        context.bindService(Intent().setComponent(component), serviceConnection, Context.BIND_AUTO_CREATE)

    /** Hands each waiting request to action on the main thread, then forgets them. */
    fun f(action: (Any?) -> Any) {
        Handler(Looper.getMainLooper()).post(DispatchTask(this, 7, action))
    }

    fun g() {
        logger.info("Unbinding idle client")
        connection = null
        unbindServiceSafely(context, serviceConnection)
    }

    /** Runs the request at once on a live connection, else queues it and binds the host's service. */
    fun send(request: IpcRequest, appInfo: AppInfo, component: ComponentName) {
        val live = connection
        if (live != null) {
            PendingRequestExecutor(this, live, appInfo).invoke(request)
            unbindWhenIdle()
            return
        }
        synchronized(j) { j.add(request) }
        host = Pair(appInfo, component)
        if (!d(appInfo, component)) {
            logger.warn("Failed to bind $component")
            f(push.ipc.BindingDiedNotifier(this))
        }
    }

    private fun unbindWhenIdle() {
        val action = DelayedAction(PendingRequestAction(this, 0), PendingRequestAction(this, 1))
        scope.launch { delayedActionSuspend(scope, IDLE_MILLIS, action, null) }
    }

    companion object {
        const val IDLE_MILLIS = 10_000L
    }
}

interface IpcRequest {
    fun execute(connection: IInterface, appInfo: AppInfo)
    fun onError(error: Exception)
}

class BindingDiedException : Exception("binding died")

/** Runs c on the payload after a delay if b still holds for it. */
class DelayedAction(val b: (Any?) -> Any, val c: (Any?) -> Any)
