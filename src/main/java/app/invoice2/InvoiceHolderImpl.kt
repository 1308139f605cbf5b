/*
 * Holds two state flows for one invoice, a primary record and a detailed one, and fills them from
 * the network client on the IO dispatcher. fetchInvoiceDetails loads the primary record, clears
 * the detailed one and selects the card with the largest numeric id. fetchAllInvoiceDetails then
 * loads the detailed record and marks it with state 3 on success or state 1 on failure. invoiceId
 * must be set before either fetch, and the invoice getter combines both flows so that the detailed
 * record wins whenever it is non-null.
 */
package app.invoice2

import V7.y_2
import app.payment.InvoiceNetworkClient
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import logging.LoggerFactory
import app.dispatch.logDebug as logVerbose

/**
 * Предоставляет основные данные по счету и позволяет их обновлять
 */
internal class InvoiceHolderImpl(
    private val cardsHolder: CardsHolder,
    private val coroutineDispatchers: CoroutineDispatchers,
    private val domainFeatureFlags: DomainFeatureFlags,
    val invoiceNetworkClient: InvoiceNetworkClient,
    loggerFactory: LoggerFactory,
) {
    private val logger = loggerFactory.create("InvoiceHolderImpl")

    // основные данные по счету
    private val invoiceFlow = MutableStateFlow<Invoice?>(null)

    // дополнительные данные для детализации всех счетов
    private val invoiceDetailsFlow = MutableStateFlow<Invoice?>(null)

    /**
     * Идентификатор счета, обязателен для загрузки деталей
     */
    var invoiceId: String? = null

    /**
     * Обновляет данные по выбранной покупке
     */
    suspend fun fetchAllInvoiceDetails() {
        logVerbose(logger, InvoiceLogMessages.fetchAllDetailsStarted)

        runCatching {
            // A missing id throws IllegalStateException inside runCatching, so it takes the
            // onFailure path below like any network error.
            val invoiceId = checkNotNull(invoiceId) { "InvoiceId is required to fetch all details" }

            val currentInvoice = invoiceDetailsFlow.value
            logVerbose(logger, CurrentInvoiceMessage(invoiceId, currentInvoice, 0))

            // The details flow already holds this invoice's loaded details (state 3), so there is no
            // network call; a different invoiceId or a failed load forces a reload.
            if (currentInvoice != null && currentInvoice.id == invoiceId && currentInvoice.state == 3) {
                logVerbose(logger, InvoiceLogMessages.fetchAllDetailsSkipped)
                return@runCatching
            }

            val invoiceDetailsSnapshot = withContext(coroutineDispatchers.io) {
                invoiceNetworkClient.getInvoiceDetails(invoiceId)
            }
            // needRefreshStatus is fixed to false here, unlike fetchInvoiceDetails, which passes
            // its argument through.
            val invoiceDetails = invoiceDetailsSnapshot.map(invoiceId, true, needRefreshStatus = false)
            logVerbose(logger, InvoiceLogMessages.fetchAllDetailsCompleted)

            // State 3 is exactly what the skip check above looks for, so a second call for the
            // same id makes no request.
            invoiceDetailsFlow.value = invoiceDetails.copyWithState(3)

            cardsHolder.cards.value = invoiceDetails.items
        }.logFailure(logger)
            .also { checkCancellation(it) }
            .onFailure {
                logVerbose(logger, InvoiceLogMessages.fetchAllDetailsFailed)
                // On failure, details that are already present are kept but marked state 1;
                // otherwise the primary invoice is copied with state 1, which leaves null if that
                // is also null. Because state 1 is not 3, the next call retries.
                if (invoiceDetailsFlow.value != null) {
                    invoiceDetailsFlow.update { invoice -> invoice?.copyWithState(1) }
                } else {
                    invoiceDetailsFlow.value = invoiceFlow.value?.copyWithState(1)
                }
                // !!! ошибки скрываются, так как второстепенные данные
            }
    }

    /**
     * Обновляет данные по выбранной покупке
     */
    suspend fun fetchInvoiceDetails(needRefreshStatus: Boolean): Result<InvoiceDetailsResult> {
        logVerbose(logger, InvoiceLogMessages.fetchDetailsStarted)

        // Unlike fetchAllInvoiceDetails, failures are returned to the caller in the Result rather
        // than only logged.
        return runCatching {
            val invoiceId = checkNotNull(invoiceId) { "InvoiceId is required to fetch details" }

            val currentInvoice = invoiceFlow.value
            logVerbose(logger, CurrentInvoiceMessage(invoiceId, currentInvoice, 1))

            // Only the id is compared here, with no state check, so once the primary invoice for
            // this id is loaded it is never fetched again.
            if (currentInvoice != null && currentInvoice.id == invoiceId) {
                logVerbose(logger, InvoiceLogMessages.fetchDetailsSkipped)
                return@runCatching InvoiceDetailsResult(null)
            }

            val invoiceDetailsSnapshot = withContext(coroutineDispatchers.io) {
                invoiceNetworkClient.getInvoiceDetails(invoiceId)
            }
            val invoiceDetails = invoiceDetailsSnapshot.map(invoiceId, true, needRefreshStatus)
            logVerbose(logger, InvoiceLogMessages.fetchDetailsCompleted)

            // подменяем состояние второстепенных данных
            invoiceDetailsFlow.value = null
            // The details are cleared first so the combined flow cannot show details left from a
            // previous invoice, and the next fetchAllInvoiceDetails finds null and reloads.
            invoiceFlow.value = invoiceDetails

            // выбираем счет с наибольшим числовым идентификатором
            invoiceDetails.items
                .maxByOrNull { card -> card.id.toInt() }
                ?.let { lastCreatedCard ->
                    cardsHolder.cards.value = invoiceDetails.items
                    // The maximum is numeric: for ids "3", "12" and "7", "12" is selected, whereas
                    // string order would pick "7". An empty list changes no cards. A non-numeric
                    // id throws NumberFormatException, which becomes a failure after invoiceFlow
                    // has already been updated.
                    cardsHolder.selectCard(lastCreatedCard.id)
                }

            // The order id is null when the response has no order.
            InvoiceDetailsResult(invoiceDetailsSnapshot.order?.id)
        }.logFailure(logger)
            .also { checkCancellation(it) }
    }

    // Дополнительные данные имеют приоритет над основными
    val invoice: Flow<Invoice?>
        get() = y_2(
            combine(
                invoiceFlow,
                invoiceDetailsFlow
            ) { invoice, invoiceDetails -> invoiceDetails ?: invoice },
            7
        )
}
