/*
 * On connection, obtains the payment info provider from the binder and requests payment info for
 * applicationId with the sandbox flag, passing a ProviderCallback built from this connection. Any
 * throw while doing so, and any disconnect, goes to onError.
 */
package payment

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import app.callback.ProviderCallback
import callbacks.ResultCallback
import connection.ConnectionCallback
import paymentinfo.PaymentInfoProvider
import paymentinfo.PaymentInfoProviderProxy

/**
 * Asks the bound payment info provider for the application's data. Any failure, including a
 * disconnect, is passed to [onError].
 */
class PaymentInfoServiceConnection(
    val sandbox: Boolean,
    val applicationId: String,
    val connectionCallback: ConnectionCallback,
    val onConnected: ResultCallback,
    val onError: ResultCallback
) : ServiceConnection {
    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        try {
            // An interface found in the binder's own process is used directly, and otherwise calls
            // go through a proxy; a null binder makes the !! throw, which the catch sends to
            // onError.
            val service = binder?.let {
                it.queryLocalInterface("ru.vk.store.sdk.payment.info.aidl.PaymentInfoProvider") as? PaymentInfoProvider
                    ?: PaymentInfoProviderProxy(it)
            }
            service!!.requestPaymentInfo(applicationId, sandbox, ProviderCallback(this))
        } catch (e: Throwable) {
            onError.invoke(e)
        }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        onError.invoke(RuntimeException("onServiceDisconnected"))
    }
}
