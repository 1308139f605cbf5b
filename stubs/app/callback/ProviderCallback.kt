// Stand-in for the store SDK's Binder callback that a store service answers through. The wire
// protocol is not known here, so only an in-process service can answer (onSuccess/onError); the
// answer goes to the connection that made the callback.
package app.callback

import android.content.ServiceConnection
import android.os.Binder
import app.error.ReviewError
import payment.PaymentInfoServiceConnection
import review.internal.AnalyticsServiceConnection
import review.internal.ProviderServiceConnection
import review.internal.ReviewServiceConnection
import ru.rustore.sdk.review.model.ReviewInfo
import welritec.token.TokenServiceConnection

class ProviderCallback(private val connection: ServiceConnection) : Binder() {
    fun onSuccess(result: Any?) {
        when (val c = connection) {
            is PaymentInfoServiceConnection -> c.onConnected(result)
            is TokenServiceConnection -> c.onResult(result)
            is ReviewServiceConnection -> c.onSuccess(result as ReviewInfo)
            is ProviderServiceConnection -> c.onConnected()
            is AnalyticsServiceConnection -> c.onConnected()
        }
    }

    fun onError(message: String) {
        when (val c = connection) {
            is PaymentInfoServiceConnection -> c.onError(RuntimeException(message))
            is TokenServiceConnection -> c.onError(RuntimeException(message))
            is ReviewServiceConnection -> c.onError(ReviewError(message))
            is ProviderServiceConnection -> c.onError(ReviewError(message))
            is AnalyticsServiceConnection -> c.onError(ReviewError(message))
        }
    }
}
