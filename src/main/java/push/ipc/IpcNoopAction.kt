/*
 * A one-argument function that ignores its input and returns Unit; the two shared instances differ
 * only in kind.
 */
package push.ipc

import kotlin.jvm.internal.Lambda

class IpcNoopAction(arity: Int, val kind: Int) : Lambda<Unit>(arity), Function1<Any?, Unit> {
    override fun invoke(value: Any?) = Unit

    companion object {
        val CLIENT_NOOP = IpcNoopAction(1, 0)
        val REQUEST_NOOP = IpcNoopAction(1, 1)
    }
}
