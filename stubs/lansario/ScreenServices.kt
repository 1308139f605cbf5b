// Stand-ins for the payments SDK's services of a payment screen: the payment reload, the payment
// state observer, the router, analytics, the result reporter and the finish of the payment UI
package lansario

import android.app.Activity
import app.invoice2.InvoiceDetailsResult
import app.invoice2.InvoiceHolderImpl
import hoststate.HostState
import kotlinx.coroutines.flow.StateFlow
import payment.PaymentOutcome

/** Reloads a payment: its invoice, from the payments API. */
class PaymentInteractor internal constructor(private val invoices: InvoiceHolderImpl) {
    suspend fun loadPayment(invoiceId: String, needRefreshStatus: Boolean): Result<InvoiceDetailsResult> {
        invoices.invoiceId = invoiceId
        return invoices.fetchInvoiceDetails(needRefreshStatus)
    }
}

/** Hands each outcome and error of the payment state on; there is no purchase state here. */
class PaymentStateObserver(private val state: StateFlow<HostState>) {
    suspend fun observe(
        onResult: (PaymentOutcome) -> Unit,
        onPaymentStatusError: (Throwable) -> Unit,
        onPurchaseStateError: (Throwable) -> Unit,
    ) {
        state.collect { s ->
            s.outcome?.let(onResult)
            s.error?.let(onPaymentStatusError)
        }
    }
}

/** The screens shown, the last on top. */
class Router {
    val screens = mutableListOf<Any>()

    fun navigate(screen: Any, flags: Int, arguments: Any?) {
        screens += screen
    }
}

class Analytics {
    val events = mutableListOf<Any>()

    fun log(event: Any) {
        events += event
    }
}

/** What the host app is told, as (result, code, view object). */
class ResultReporter {
    val reports = mutableListOf<Triple<Any, Int, Any?>>()

    fun report(result: Any, code: Int, viewObject: Any?) {
        reports += Triple(result, code, viewObject)
    }
}

class FinishHandler(private val activity: Activity) {
    fun finish() = activity.finish()
}
