/*
 * Keeps two flows, paymentState for the payment and state for the screen. Its jobs run in a
 * Main.immediate scope whose SupervisorJob keeps one failed job from cancelling the others.
 * onDeeplink must come before onPaymentResult, which passes on the invoice id stored by
 * onDeeplink.
 */
package lansario

import android.net.Uri
import hoststate.HostState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import outcome.ErrorOutcome
import outcome.PaymentStatus
import outcome.StatusOutcome
import payment.PaymentOutcome
import paymentresults.FinishResult

/**
 * The deeplink result screen's model: the bank app's return deeplink sets the payment's outcome,
 * the payment is reloaded and the screen moves on as the outcome says (PaymentStatusJob); errors of
 * the payment state show as the screen's message (ErrorShowingJob).
 */
class DeeplinkViewModel(
    val paymentInteractor: PaymentInteractor,
    val router: Router,
    val analytics: Analytics,
    val resultReporter: ResultReporter,
    val finishHandler: FinishHandler,
) {
    val paymentState = MutableStateFlow(HostState())
    val paymentStateObserver = PaymentStateObserver(paymentState)
    val state = MutableStateFlow(DeeplinkResultState(null))
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private var invoiceId = ""

    init {
        scope.launch(block = ErrorShowingJob(this))
    }

    /** The return deeplink names the invoice_id and the status; without a known status the outcome is an error. */
    fun onDeeplink(deeplink: Uri) {
        // A missing invoice_id is stored as an empty string.
        invoiceId = deeplink.getQueryParameter("invoice_id").orEmpty()
        // Case-insensitive match against entry names; a missing status matches nothing.
        val status = PaymentStatus.entries.find { it.name.equals(deeplink.getQueryParameter("status"), true) }
        // Replaces the whole host state with a fresh one holding only this outcome.
        paymentState.value = HostState(outcome = status?.let(::StatusOutcome) ?: ErrorOutcome)
    }

    fun onPaymentResult(outcome: PaymentOutcome) {
        scope.launch(block = PaymentStatusJob(this, invoiceId, outcome))
    }

    fun finishPayment() {
        // The result is reported before the finish handler runs.
        resultReporter.report(FinishResult, 4, null)
        finishHandler.finish()
    }

    fun showError(error: Throwable) {
        // The reducer gets the error's message, which may be null, and its result must be a
        // DeeplinkResultState or the cast throws.
        state.value = StateReducer(error.message, 0).invoke(state.value) as DeeplinkResultState
    }
}

/** What the deeplink result screen shows. */
data class DeeplinkResultState(val message: String?)
