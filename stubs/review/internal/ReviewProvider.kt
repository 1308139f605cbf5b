// Stand-in for the store app's AIDL review service and its proxy
package review.internal

import android.os.Bundle
import android.os.IBinder
import android.os.IInterface
import app.callback.ProviderCallback
import app.callback.StoreProxy

interface ReviewProvider : IInterface {
    fun requestReview(applicationId: String, callback: ProviderCallback)
    fun launchReview(reviewInfo: Bundle, applicationId: String, callback: ProviderCallback)
}

class ReviewProviderProxy(remote: IBinder) : StoreProxy(remote, "ru.vk.store.provider.review.ReviewProvider"), ReviewProvider {
    override fun requestReview(applicationId: String, callback: ProviderCallback) = call(0, callback) { writeString(applicationId) }

    override fun launchReview(reviewInfo: Bundle, applicationId: String, callback: ProviderCallback) =
        call(1, callback) { writeBundle(reviewInfo); writeString(applicationId) }
}
