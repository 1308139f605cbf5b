// Stand-in for the payments SDK's pieces around the invoice holder: the cards state, dispatchers,
// feature flags, log messages and result helpers
package app.invoice2

import invoice.CardJson
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import app.dispatch.ServiceDispatcher
import app.dispatch.logError

class CardsHolder {
    val cards = MutableStateFlow<List<CardJson>>(emptyList())
    val selectedCardId = MutableStateFlow<String?>(null)

    fun selectCard(id: String) {
        selectedCardId.value = id
    }
}

class CoroutineDispatchers(val io: CoroutineDispatcher = Dispatchers.IO)

class DomainFeatureFlags

data class InvoiceDetailsResult(val orderId: String?)

object InvoiceLogMessages {
    val fetchAllDetailsStarted = { "fetchAllInvoiceDetails started" }
    val fetchAllDetailsSkipped = { "fetchAllInvoiceDetails skipped: invoice already loaded" }
    val fetchAllDetailsCompleted = { "fetchAllInvoiceDetails completed" }
    val fetchAllDetailsFailed = { "fetchAllInvoiceDetails failed" }
    val fetchDetailsStarted = { "fetchInvoiceDetails started" }
    val fetchDetailsSkipped = { "fetchInvoiceDetails skipped: invoice already loaded" }
    val fetchDetailsCompleted = { "fetchInvoiceDetails completed" }
}

class CurrentInvoiceMessage(private val invoiceId: String, private val current: Invoice?, private val kind: Int) : () -> String {
    override fun invoke() =
        (if (kind == 0) "fetchAllInvoiceDetails" else "fetchInvoiceDetails") + "($invoiceId) current invoice: ${current?.id}"
}

fun <T> Result<T>.logFailure(logger: ServiceDispatcher): Result<T> = onFailure { logger.logError { "failed: $it" } }

/** A cancelled coroutine stays cancelled: its failure is thrown on, not kept. */
fun checkCancellation(result: Result<*>) {
    result.exceptionOrNull()?.let { if (it is CancellationException) throw it }
}
