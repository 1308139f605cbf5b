/*
 * Test fixtures for the payment code: invoice builds the JSON body served for an invoice, and
 * invoiceClient assembles an InvoiceNetworkClient whose network client points at a
 * PaymentsServer's url.
 */
package testing

import app.payment.InvoiceNetworkClient
import app.payment.PaymentRequestBodyEncoder
import app.payment.PinPatterns
import config.InternalConfig
import info.InfoProvider
import invoice.DeeplinkSerializer
import invoice.PaymentTypeSerializer
import invoice.PaymentUrlSerializer
import json.JsonSerializerImpl
import kotlinx.serialization.json.Json
import network.NetworkClient
import org.robolectric.RuntimeEnvironment
import paymentsapi.PaymentsServer

/** Inputs for the payments tests: an invoice as the server sends it, and clients on a local server. */
object Payments {
    val json = JsonSerializerImpl(Json)

    /**
     * status and card ids are spliced in unescaped: invoice("paid", "9") gives
     * "cards":[{"card_id":"9"}], and no cards give []. The payment param types use each
     * serializer's serialName, so they stay in step with the serializers.
     */
    fun invoice(status: String = "created", vararg cards: String) = """{"application_code":"shop","application_name":"Shop",
        "invoice_date":"2024-05-01","invoice_status":"$status","invoice":{"order":{"order_id":"o-7","amount":9900,"currency":"RUB"}},
        "cards":[${cards.joinToString { """{"card_id":"$it"}""" }}],
        "payment_methods":{"methods":[{"method":"card","action":"pay"},{"method":"sbp","disclaimer":"0%"}]},
        "payment_info":{"payment_id":"pay-1","payment_params":[
          {"type":"${PaymentUrlSerializer.descriptor.serialName}","value":"pay/1"},
          {"type":"${DeeplinkSerializer.descriptor.serialName}","value":"bank://pay/1"},
          {"type":"${PaymentTypeSerializer.descriptor.serialName}","value":"sbp"}],
        "bank_info":{"bank_name":"Bank"},"loyalty_info":{"service_code":"bonus","amount":100}}}"""

    /**
     * config and user pass through as given, null by default; the same Json-backed serializer
     * serves both the encoder and the client.
     */
    fun invoiceClient(server: PaymentsServer, config: String? = null, user: InfoProvider.User? = null) = InvoiceNetworkClient(
        PinPatterns(), NetworkClient(server.url), InfoProvider(RuntimeEnvironment.getApplication(), "shop", user),
        PaymentRequestBodyEncoder(InternalConfig(config), json), json, platform.LoggerFactory(),
    )
}
