/*
 * Service connection that, once bound, asks the review provider for a review info for the
 * application and passes a callback built over itself. An error while making that request, or a
 * disconnect, is reported through onError and then unbinds the connection.
 */
package review.internal

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.IBinder
import app.callback.ProviderCallback
import app.error.ReviewError
import utils.unbindServiceSafely
import ru.rustore.sdk.review.model.ReviewInfo

internal class ReviewServiceConnection(
    val context: Context,
    val applicationId: String,
    val onSuccess: (ReviewInfo) -> Unit,
    val onError: (ReviewError) -> Unit,
) : ServiceConnection {

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        try {
            // A null binder leaves reviewProxy null, so the cast below throws and the catch
            // reports it.
            val reviewProxy = service?.let {
                val localInterface = it.queryLocalInterface("ru.vk.store.provider.review.ReviewProvider")
                if (localInterface is ReviewProvider) localInterface else ReviewProviderProxy(it)
            }
            val callback = ProviderCallback(this)
            (reviewProxy as ReviewProvider).requestReview(applicationId, callback)
        } catch (exception: Exception) {
            onError(ReviewError(exception.message.orEmpty()))
            // Unbinds after reporting, so a failed request does not keep this connection bound.
            unbindServiceSafely(context, this)
        }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        onError(ReviewError(cause = "onServiceDisconnected"))
        unbindServiceSafely(context, this)
    }
}
