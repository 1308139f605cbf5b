// Stand-in for the store app's sandbox token service: bound like the payment info service, it
// answers through its callback (only an in-process service can, the wire protocol is not known)
package welritec.token

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.IBinder
import app.callback.ProviderCallback
import app.callback.StoreProxy
import welritec.nativepay.bindStoreService

class ConverterFactory {
    suspend fun requestToken(context: Context, isSandbox: Boolean, sessionId: String): String =
        bindStoreService(context, TOKEN_SERVICE, 2, 3) { onResult, onError ->
            TokenServiceConnection(isSandbox, sessionId, onResult, onError)
        } as String
}

const val TOKEN_SERVICE = "ru.vk.store.sdk.payment.token.aidl.TokenProvider"

class TokenServiceConnection(
    val isSandbox: Boolean,
    val sessionId: String,
    val onResult: (Any?) -> Any?,
    val onError: (Any?) -> Any?,
) : ServiceConnection {
    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        try {
            val callback = ProviderCallback(this)
            object : StoreProxy(binder!!, TOKEN_SERVICE) {
                fun request() = call(0, callback) { writeInt(if (isSandbox) 1 else 0); writeString(sessionId) }
            }.request()
        } catch (e: Throwable) {
            onError(e)
        }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        onError(RuntimeException("onServiceDisconnected"))
    }
}
