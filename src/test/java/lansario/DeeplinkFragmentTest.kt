/*
 * Drives DeeplinkFragment inside a real native payment activity under Robolectric, feeding it a
 * bank deeplink and checking the outcome through fakes. returnFromBank wires a DeeplinkViewModel
 * to a PaymentInteractor whose invoice holder talks to a local PaymentsServer, then adds the
 * fragment. until pumps the main looper until the fragment's asynchronous work shows in the
 * router, the analytics fake, the result reporter or the activity finishing. The server, activity
 * and fakes are per-test fields, so a test that opens two fragments shares them.
 */
package lansario

import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import app.invoice2.CardsHolder
import app.invoice2.CoroutineDispatchers
import app.invoice2.DomainFeatureFlags
import app.invoice2.InvoiceHolderImpl
import analytics.PaymentCancelledEvent
import com.e1c.mobile.R
import com.sdkit.welritec.paylibnative.ui.activity.WelritecNativeActivity
import errors.UnknownPaymentException
import java.io.IOException
import navigation.ErrorScreen
import navigation.StatusErrorScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import outcome.PaymentStatus
import paymentresults.FinishResult
import paymentsapi.PaymentsServer
import testing.Payments

@RunWith(RobolectricTestRunner::class)
class DeeplinkFragmentTest {
    /**
     * Only invoice 7 has a body, paid with one card; the last test expects invoice 8, which has
     * none, to fail with an IOException.
     */
    private val server = PaymentsServer().apply { bodies["smartpay/v1/invoices/7"] = Payments.invoice("paid", "9") }
    private val activity = Robolectric.buildActivity(WelritecNativeActivity::class.java).setup().get()
    private val router = Router()
    private val analytics = Analytics()
    private val reporter = ResultReporter()

    @After
    fun stop() = server.close()

    /** The bank app sends the user back with the deeplink; the screen shows it. */
    private fun returnFromBank(deeplink: String): DeeplinkFragment {
        val holder = InvoiceHolderImpl(CardsHolder(), CoroutineDispatchers(), DomainFeatureFlags(), Payments.invoiceClient(server), platform.LoggerFactory())
        val model = DeeplinkViewModel(PaymentInteractor(holder), router, analytics, reporter, FinishHandler(activity))
        // The deeplink reaches the fragment only through its arguments, under ARG_DEEPLINK.
        val fragment = DeeplinkFragment(model).apply { arguments = Bundle().apply { putString(DeeplinkFragment.ARG_DEEPLINK, deeplink) } }
        activity.q().add(android.R.id.content, fragment)
        return fragment
    }

    /**
     * Each round idles the main looper, checks the condition, then sleeps 10 ms; after 300 rounds,
     * about three seconds of sleep, the test fails.
     */
    private fun until(done: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        fail("timed out")
    }

    @Test
    fun aSuccessfulPaymentFinishes() {
        returnFromBank("bank://paid?invoice_id=7&status=success")
        until { activity.isFinishing }
        assertEquals(Triple(FinishResult, 4, null), reporter.reports.single())
        // The invoice_id in the deeplink picks the path of the single GET.
        assertEquals("GET smartpay/v1/invoices/7", server.requests.single())
    }

    @Test
    fun aCancelledPaymentShowsItsStatus() {
        val fragment = returnFromBank("bank://paid?invoice_id=7&status=CANCELLED")
        until { router.screens.isNotEmpty() }
        assertEquals(PaymentStatus.CANCELLED, (router.screens.single() as StatusErrorScreen).payload.status)
        assertEquals(listOf(PaymentCancelledEvent), analytics.events)
        // The screen's close button ends the payment UI
        fragment.view!!.findViewById<TextView>(R.id.deeplink_result_close).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun anUnknownOrUnloadedPaymentShowsTheErrorScreen() {
        val fragment = returnFromBank("bank://paid?invoice_id=7")
        until { router.screens.isNotEmpty() }
        assertTrue((router.screens.single() as ErrorScreen).cause is UnknownPaymentException)
        // The fragment shows the same message as a fresh UnknownPaymentException.
        assertEquals(UnknownPaymentException().message, fragment.view!!.findViewById<TextView>(R.id.deeplink_result_message).text)

        returnFromBank("bank://paid?invoice_id=8&status=success")
        // The router keeps the first fragment's screen, so this waits for a second one.
        until { router.screens.size == 2 }
        assertTrue((router.screens.last() as ErrorScreen).cause is IOException)
    }
}
