/*
 * Unit tests for the invoice JSON decoders and the mapping of a decoded invoice. A fixture invoice
 * is decoded with GetInvoiceJsonSerializer, then InvoiceDetailsResponse.map turns it into the
 * invoice model. Further cases check that missing fields and unknown enum values fail with the
 * serializer's errors, and that SMS constraints are taken from the right user choice.
 */
package invoice

import app.invoice.PaymentMethodType
import app.invoice2.InvoiceDetailsResponse
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import testing.Payments

class InvoiceJsonTest {
    @Test
    fun decodesAnInvoiceIntoTheInvoiceObjects() {
        // The fixture builds an invoice with status "created" and items 9 and 10.
        val json = Json.decodeFromString(GetInvoiceJsonSerializer, Payments.invoice("created", "9", "10"))
        assertEquals(InvoiceStatus.CREATED, json.invoiceStatus)
        assertEquals(listOf(PaymentMethodType.CARD, PaymentMethodType.SBP), json.paymentMethods!!.methods!!.map { it.type })
        assertEquals(3, json.paymentInfo!!.paymentParams!!.size)

        val invoice = InvoiceDetailsResponse(json).map("7", true, false)
        assertEquals(listOf("9", "10"), invoice.items.map { it.id })
        // The order id is built from the "7" passed to map.
        assertEquals("o-7", invoice.orderId)
        val info = invoice.paymentInfo!!
        assertEquals("pay/1", info.paymentParams!!.paymentUrl)
        assertEquals("bank://pay/1", info.paymentParams!!.deeplink)
        assertEquals(PaymentMethodType.SBP, info.paymentParams!!.paymentType)
        // The loyalty info keeps its null middle field as null.
        assertEquals(LoyaltyInfoJson("bonus", null, 100), info.loyaltyInfo)
        assertEquals("Bank", info.bankInfo!!.bankName)
    }

    @Test
    fun malformedJsonGivesTheDecodersErrors() {
        val missing = assertThrows(MissingFieldException::class.java) {
            Json.decodeFromString(ActionParamsJsonSerializer, """{"user_choice":null}""")
        }
        // The user_choice key is present, but the missing status is still reported by name.
        assertEquals(listOf("status"), missing.missingFields)
        // An unknown status value is rejected during decoding instead of being mapped to a
        // default.
        assertThrows(SerializationException::class.java) { Json.decodeFromString(GetInvoiceJsonSerializer, """{"invoice_status":"lost"}""") }
    }

    @Test
    fun smsConstraintsComeFromTheSmsChoice() {
        val params = Json.decodeFromString(ActionParamsJsonSerializer, """{"status":"wait","user_choice":[{"status":"other",
            "constraints":{}},{"status":"got_sms_code","constraints":{"max_length":6,"obtained_code_length":4,"code_length":4},
            "options":[{"title":"SMS"}]}]}""")
        // Only the choice with status got_sms_code supplies constraints; the other choice is
        // skipped.
        val sms = params.toSmsConfirmConstraints()!!
        // With 4 symbols obtained and a max_length of 6, more symbols can still be entered.
        assertTrue(sms.canEnterMoreSymbols)
        assertEquals("SMS", sms.title)
    }
}
