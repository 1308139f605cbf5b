/*
 * Runs the store SDK's service clients under Robolectric in three situations: the store app
 * missing so every bind is refused, a bind that succeeds but delivers no binder, and an in-process
 * review service. run starts a suspending call and settles it on the main looper. install plants a
 * local service object behind a store intent, so calls reach it without parcelling. Failures are
 * read from the returned Result, and events records what the planted services received.
 */
package welritec.nativepay

import android.content.ComponentName
import android.content.Intent
import android.os.Binder
import android.os.Bundle
import android.os.Looper
import app.analytics.AnalyticsProvider
import app.callback.ProviderCallback
import app.dispatch.ReviewRequester
import app.error.ReviewError
import app.request.ReviewRequestHolder
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import review.internal.ReviewProvider
import review.internal.bindReviewService
import review.internal.sendReviewInfoCoroutine
import ru.rustore.sdk.review.model.ReviewInfo
import welritec.di.SdkComponent
import welritec.token.ConverterFactory
import welritec.token.TOKEN_SERVICE

@OptIn(DelicateCoroutinesApi::class, ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class StoreServicesTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Robolectric otherwise reports onServiceDisconnected when a connection is unbound; switching
     * that off keeps an unbind from feeding a disconnect back into the client.
     */
    private val device = shadowOf(app).apply { setUnbindServiceCallsOnServiceDisconnected(false) }
    private val review = ReviewRequestHolder(ReviewRequester(app, "shop"))
    private val events = mutableListOf<String>()

    /**
     * Unconfined starts block on the calling thread, and idling the main looper then delivers
     * service connections and callbacks. getCompleted throws IllegalStateException if the call is
     * still suspended after that, and runCatching turns the call's own exception into the Result.
     */
    private fun <T> run(block: suspend () -> T): Result<T> {
        val call = GlobalScope.async(Dispatchers.Unconfined) { runCatching { block() } }
        shadowOf(Looper.getMainLooper()).idle()
        return call.getCompleted()
    }

    /** An in-process store service for action, as the store app would give it. */
    private fun install(action: String, service: android.os.IInterface, descriptor: String) {
        // attachInterface makes queryLocalInterface(descriptor) give back service itself, so the
        // client sees an in-process object.
        val binder = Binder().apply { attachInterface(service, descriptor) }
        device.setComponentNameAndServiceForBindServiceForIntent(
            Intent(action).setPackage(STORE_PACKAGE), ComponentName(STORE_PACKAGE, action), binder)
    }

    @Test
    fun withNoStoreAppTheServicesFailCleanly() {
        listOf("ru.vk.store.sdk.payment.info.aidl.PaymentInfoProvider", TOKEN_SERVICE, "ru.vk.store.provider.review.ReviewProvider")
            .forEach(device::declareActionUnbindable)
        assertTrue(run { loadPayInfo(app, "shop", false) }.exceptionOrNull() is IllegalStateException)
        assertTrue(run { review.bindReviewService() }.exceptionOrNull() is ReviewError)
        assertTrue(run { review.sendReviewInfoCoroutine(ReviewInfo(Bundle())) }.exceptionOrNull() is ReviewError)

        // The sandbox token: the pay sheet event still goes to the analytics service, then the token fails
        install("ru.vk.store.provider.analytics.AnalyticsProvider", object : AnalyticsProvider {
            override fun asBinder() = null
            override fun sendEvent(applicationId: String, eventName: String, data: Bundle, callback: ProviderCallback) {
                events += "$applicationId $eventName sandbox=${data.getString("sandbox")}"
                callback.onSuccess(null)
            }
        }, "ru.vk.store.provider.analytics.AnalyticsProvider")
        // The init with sandbox = true comes after the analytics service is installed and before
        // the token load. That load still sends the pay sheet event with sandbox=1, while its own
        // service stays unbindable.
        SdkComponent.init(app, SdkComponent.Settings(sandbox = true))
        assertTrue(run { SandboxTokenLoader(ConverterFactory(), app, "s-1").loadToken(2) }.exceptionOrNull() is IllegalStateException)
        assertEquals(listOf("${app.packageName} paySheetLoad sandbox=1"), events)
    }

    @Test
    fun aServiceWithoutBinderFailsAndIsUnbound() {
        // Nothing is registered for this bind, so it yields no binder; the pay info load fails
        // with NullPointerException, yet exactly one connection is unbound.
        assertTrue(run { loadPayInfo(app, "shop", true) }.exceptionOrNull() is NullPointerException)
        assertEquals(1, device.unboundServiceConnections.size)
        assertTrue(run { review.bindReviewService() }.exceptionOrNull() is ReviewError)
    }

    @Test
    fun anInProcessReviewServiceGivesAndLaunchesTheReview() {
        install("ru.vk.store.provider.review.ReviewProvider", object : ReviewProvider {
            override fun asBinder() = null
            override fun requestReview(applicationId: String, callback: ProviderCallback) =
                callback.onSuccess(ReviewInfo(Bundle().apply { putString("app", applicationId) }))
            override fun launchReview(reviewInfo: Bundle, applicationId: String, callback: ProviderCallback) {
                events += "launch ${reviewInfo.getString("app")}"
                callback.onSuccess(null)
            }
        }, "ru.vk.store.provider.review.ReviewProvider")
        val info = run { review.bindReviewService() }.getOrThrow()
        assertEquals("shop", info.bundle.getString("app"))
        assertTrue(run { review.sendReviewInfoCoroutine(info) }.isSuccess)
        assertEquals(listOf("launch shop"), events)
    }
}
