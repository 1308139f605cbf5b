// Stand-in for the RuStore review SDK's requester: binds the store app's review service, and sends
// a review info there to launch the review (the review's connection reports the outcome)
package app.dispatch

import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import app.error.ReviewError
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import review.internal.ProviderServiceConnection
import ru.rustore.sdk.review.model.ReviewInfo
import utils.unbindServiceSafely

class ReviewRequester(val context: Context, val applicationId: String) {
    fun bind(context: Context, onError: (Throwable) -> Unit, connection: ServiceConnection) {
        val intent = Intent("ru.vk.store.provider.review.ReviewProvider").setPackage("ru.vk.store")
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            onError(ReviewError("The store app's review service cannot be bound"))
        }
    }

    suspend fun send(info: ReviewInfo) = suspendCancellableCoroutine { cont ->
        lateinit var connection: ServiceConnection
        connection = ProviderServiceConnection(context, info, applicationId, {
            unbindServiceSafely(context, connection)
            if (cont.isActive) cont.resume(Unit)
        }, { if (cont.isActive) cont.resumeWithException(it) })
        bind(context, { if (cont.isActive) cont.resumeWithException(it) }, connection)
    }
}
