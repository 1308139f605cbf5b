/*
 * Holds how an invoice is paid: payment type, URL and deeplink, all nullable.
 */
package app.invoice

public data class InvoicePaymentParams(
    val paymentType: PaymentMethodType?,
    val paymentUrl: String?,
    val deeplink: String?
)
