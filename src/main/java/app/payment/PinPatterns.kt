/*
 * Builds invoice paths by appending the raw id; pinPattern matches exactly four digits.
 */
package app.payment

import java.util.regex.Pattern

class PinPatterns {

    fun invoice(invoiceId: String): String = "smartpay/v1/invoices/" + invoiceId

    companion object {

        private val pinPattern = Pattern.compile("^[0-9]{4}$")
    }
}
