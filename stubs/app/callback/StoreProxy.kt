// Stand-in for the store SDK's AIDL proxies' common part: a one-way call that carries the
// interface token, the arguments and the callback binder
package app.callback

import android.os.IBinder
import android.os.IInterface
import android.os.Parcel

abstract class StoreProxy(private val remote: IBinder, private val descriptor: String) : IInterface {
    override fun asBinder() = remote

    protected fun call(code: Int, callback: ProviderCallback, write: Parcel.() -> Unit) {
        val data = Parcel.obtain()
        try {
            data.writeInterfaceToken(descriptor)
            data.write()
            data.writeStrongBinder(callback)
            remote.transact(IBinder.FIRST_CALL_TRANSACTION + code, data, null, IBinder.FLAG_ONEWAY)
        } finally {
            data.recycle()
        }
    }
}
