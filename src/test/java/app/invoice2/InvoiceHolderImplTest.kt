/*
 * Runs InvoiceHolderImpl against a PaymentsServer that serves bodies by path and records each
 * request. Checks invoice loading, card selection, reuse of an invoice already loaded, and how
 * failures come back as Result values.
 */
package app.invoice2

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import paymentsapi.PaymentsServer
import testing.Payments

@RunWith(RobolectricTestRunner::class)
class InvoiceHolderImplTest {
    private val server = PaymentsServer()
    private val cards = CardsHolder()
    private val holder = InvoiceHolderImpl(cards, CoroutineDispatchers(), DomainFeatureFlags(), Payments.invoiceClient(server), platform.LoggerFactory())

    @After
    fun stop() = server.close()

    @Test
    fun fetchesTheInvoiceAndSelectsTheNewestCard() = runBlocking {
        server.bodies["smartpay/v1/invoices/7"] = Payments.invoice("created", "9", "10", "2")
        holder.invoiceId = "7"
        assertEquals(InvoiceDetailsResult("o-7"), holder.fetchInvoiceDetails(false).getOrThrow())
        // The cards are 9, 10 and 2. The largest id by number, 10, is selected, where a text
        // comparison would have picked 9.
        assertEquals("10", cards.selectedCardId.value)
        assertEquals(listOf("9", "10", "2"), cards.cards.value.map { it.id })
        assertEquals("7", holder.invoice.first()!!.id)

        // The same invoice again is not loaded again
        assertEquals(InvoiceDetailsResult(null), holder.fetchInvoiceDetails(true).getOrThrow())
        assertEquals(1, server.requests.size)
        // The details view keeps the main invoice
        holder.fetchAllInvoiceDetails()
        // fetchAllInvoiceDetails does reach the server again and updates the invoice's state to 3.
        assertEquals(2, server.requests.size)
        assertEquals(3, holder.invoice.first()!!.state)
    }

    @Test
    fun failuresComeBackAsResults() = runBlocking {
        // No invoiceId is set yet, so the failure is an IllegalStateException inside the Result,
        // not a throw.
        assertTrue(holder.fetchInvoiceDetails(false).exceptionOrNull() is IllegalStateException)
        holder.invoiceId = "8"
        assertTrue(holder.fetchInvoiceDetails(false).isFailure)
        // With an id but no body on the server, the load fails and invoice stays empty.
        holder.fetchAllInvoiceDetails()
        assertNull(holder.invoice.first())

        server.bodies["smartpay/v1/invoices/8"] = Payments.invoice("created", "9", "card-x")
        // A card id that isn't a number makes the load fail with NumberFormatException, showing
        // that ids are parsed as numbers.
        assertTrue(holder.fetchInvoiceDetails(false).exceptionOrNull() is NumberFormatException)

        // A details load that failed is tried again
        val body = server.bodies.remove("smartpay/v1/invoices/8")!!
        holder.fetchAllInvoiceDetails()
        // The failed reload leaves state 1; once the body is back, the next call reaches state 3.
        assertEquals(1, holder.invoice.first()!!.state)
        server.bodies["smartpay/v1/invoices/8"] = body
        holder.fetchAllInvoiceDetails()
        assertEquals(3, holder.invoice.first()!!.state)
    }
}
