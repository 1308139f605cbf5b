// Stand-in for the store app's AIDL payment info service and its proxy
package paymentinfo

import android.os.IBinder
import android.os.IInterface
import app.callback.ProviderCallback
import app.callback.StoreProxy

interface PaymentInfoProvider : IInterface {
    fun requestPaymentInfo(applicationId: String, sandbox: Boolean, callback: ProviderCallback)
}

class PaymentInfoProviderProxy(remote: IBinder) :
    StoreProxy(remote, "ru.vk.store.sdk.payment.info.aidl.PaymentInfoProvider"), PaymentInfoProvider {
    override fun requestPaymentInfo(applicationId: String, sandbox: Boolean, callback: ProviderCallback) =
        call(0, callback) { writeString(applicationId); writeInt(if (sandbox) 1 else 0) }
}
