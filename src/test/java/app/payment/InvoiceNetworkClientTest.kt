/*
 * Runs the invoice client against a local PaymentsServer and checks both the parsed answer and the
 * JSON it posted. Each request is stored as one string: the method and path, a space, then the
 * body. So sent() cuts the last request at its first " {" and parses the rest. The first test goes
 * through InvoiceHolderImpl and its payment block. The second calls the client directly to see how
 * each payment method turns into payment_options.
 */
package app.payment

import app.invoice2.CardsHolder
import app.invoice2.CoroutineDispatchers
import app.invoice2.DomainFeatureFlags
import app.invoice2.InvoiceHolderImpl
import app.invoice2.submitInvoicePaymentBlock
import info.InfoProvider
import invoice.InvoiceStatus
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import paymentmethod.CardPaymentMethod
import paymentmethod.LoyaltyItem
import paymentmethod.LoyaltyPaymentMethod
import paymentmethod.NewCardPaymentMethod
import paymentsapi.PaymentsServer
import result.PaymentResult
import testing.Payments

@RunWith(RobolectricTestRunner::class)
class InvoiceNetworkClientTest {
    /**
     * Every test pays invoice 7, so its canned answer is set up once; the status "created" comes
     * back as InvoiceStatus.CREATED.
     */
    private val server = PaymentsServer().apply { bodies["smartpay/v1/invoices/7"] = Payments.invoice("created", "9") }

    @After
    fun stop() = server.close()

    /**
     * substringAfter drops the opening brace, so it is put back; a request with no " {" keeps its
     * whole line and fails to parse.
     */
    private fun sent() = JSONObject(server.requests.last().substringAfter(" {").let { "{$it" })

    @Test
    fun paysAnInvoiceAndGetsTheNotPaidResult() = runBlocking {
        val client = Payments.invoiceClient(server, """{"custom_user_uid":"u-1","is_light_mode_enabled":true}""",
            InfoProvider.User(platform = "android", appName = "Shop"))
        val holder = InvoiceHolderImpl(CardsHolder(), CoroutineDispatchers(), DomainFeatureFlags(), client, platform.LoggerFactory())
        // The block runs in the runBlocking scope and its result is cast, so a result of any other
        // type fails the test with a ClassCastException.
        val result = holder.submitInvoicePaymentBlock("7", CardPaymentMethod("9")).invoke(this) as PaymentResult
        assertEquals(InvoiceStatus.CREATED, result.status)

        assertEquals("POST smartpay/v1/invoices/7", server.requests.last().substringBefore(" {"))
        val body = sent()
        // custom_user_uid from the client's config comes out as customer_uid in the body.
        assertEquals("u-1", body.getString("customer_uid"))
        assertEquals("""[{"category":"payment","type":"card","value":"9"}]""", body.getJSONArray("payment_options").toString())
        val device = body.getJSONObject("device_info")
        assertEquals("android", device.getString("os_type"))
        // The device id is made once and kept
        client.submitInvoicePayment("7", CardPaymentMethod("9"))
        assertEquals(device.getString("device_id"), sent().getJSONObject("device_info").getString("device_id"))
    }

    @Test
    fun buildsTheOptionsOfEachMethod() = runBlocking {
        val client = Payments.invoiceClient(server, """{"custom_user_uid":"u-1"}""")
        client.submitInvoicePayment("7", NewCardPaymentMethod(true))
        // isNull is also true when the key is absent, so this passes whether customer_uid is left
        // out or sent as null.
        assertTrue(sent().isNull("customer_uid"))
        assertEquals(listOf("payment/new", "binding/add"), options())
        client.submitInvoicePayment("7", LoyaltyPaymentMethod(listOf(
            LoyaltyItem(LoyaltyItem.Kind.PrepaymentRecurrent, "points", "5"), LoyaltyItem(LoyaltyItem.Kind.RecurrentAccrue, "points", "1"))))
        // options() reads only category and type, so the item amounts 5 and 1 are not checked
        // here.
        assertEquals(listOf("prepare_payment/points", "recurrent_loyalty_points/points"), options())
    }

    private fun options() = sent().getJSONArray("payment_options").let { a ->
        (0 until a.length()).map { a.getJSONObject(it).run { getString("category") + "/" + getString("type") } }
    }
}
