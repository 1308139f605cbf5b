// Stand-in for the store app's AIDL analytics service and its proxy
package app.analytics

import android.os.Bundle
import android.os.IBinder
import android.os.IInterface
import app.callback.ProviderCallback
import app.callback.StoreProxy

interface AnalyticsProvider : IInterface {
    fun sendEvent(applicationId: String, eventName: String, data: Bundle, callback: ProviderCallback)
}

class AnalyticsProviderProxy(remote: IBinder) :
    StoreProxy(remote, "ru.vk.store.provider.analytics.AnalyticsProvider"), AnalyticsProvider {
    override fun sendEvent(applicationId: String, eventName: String, data: Bundle, callback: ProviderCallback) =
        call(0, callback) { writeString(applicationId); writeString(eventName); writeBundle(data) }
}
