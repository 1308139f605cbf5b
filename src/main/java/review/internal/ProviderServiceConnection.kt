/*
 * Two service connections that, once the platform binds their service, wrap the binder as a
 * provider interface and make one call to it, passing a callback built over the connection. One
 * launches a review flow from a review info, and the other sends a named analytics event with its
 * data. A failure during that call, or a later disconnect, is reported through onError. The review
 * connection also unbinds itself in those cases.
 */
package review.internal

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.IBinder
import app.analytics.AnalyticsProvider
import app.analytics.AnalyticsProviderProxy
import app.bundle.toBundle
import app.callback.ProviderCallback
import app.error.ReviewError
import utils.unbindServiceSafely
import ru.rustore.sdk.review.model.ReviewInfo

internal class ProviderServiceConnection(
    val context: Context,
    val reviewInfo: ReviewInfo,
    val applicationId: String,
    val onConnected: () -> Unit,
    val onError: (ReviewError) -> Unit
) : ServiceConnection {

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        try {
            // A null binder leaves reviewProvider null, so the cast below throws and the catch
            // reports it through onError.
            val reviewProvider = service?.let {
                val localInterface = it.queryLocalInterface("ru.vk.store.provider.review.ReviewProvider")
                // An in-process binder returns its own implementation, which is used directly; a
                // remote binder is wrapped in a proxy that marshals calls across processes.
                if (localInterface is ReviewProvider) localInterface else ReviewProviderProxy(it)
            }
            val callback = ProviderCallback(this)
            val bundle = reviewInfo.toBundle()
            (reviewProvider as ReviewProvider).launchReview(
                bundle,
                applicationId,
                callback
            )
        } catch (exception: Exception) {
            onError(ReviewError(exception.message.orEmpty()))
            // Unbinding comes after the error is reported and removes this connection from the
            // context.
            unbindServiceSafely(context, this)
        }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        onError(ReviewError(cause = "onServiceDisconnected"))
        unbindServiceSafely(context, this)
    }
}

internal class AnalyticsServiceConnection(
    val applicationId: String,
    val eventName: String,
    val eventData: Map<String, Any?>,
    val onConnected: () -> Unit,
    val onError: (ReviewError) -> Unit
) : ServiceConnection {

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        try {
            val analyticsProvider = service?.let {
                val localInterface = it.queryLocalInterface("ru.vk.store.provider.analytics.AnalyticsProvider")
                if (localInterface is AnalyticsProvider) localInterface else AnalyticsProviderProxy(it)
            }
            val callback = ProviderCallback(this)
            // The event data map becomes a bundle so it can be passed through the binder call.
            val bundle = eventData.toBundle()
            (analyticsProvider as AnalyticsProvider).sendEvent(
                applicationId,
                eventName,
                bundle,
                callback
            )
        } catch (exception: Exception) {
            onError(ReviewError(exception.message.orEmpty()))
        }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        onError(ReviewError(cause = "onServiceDisconnected"))
    }
}
