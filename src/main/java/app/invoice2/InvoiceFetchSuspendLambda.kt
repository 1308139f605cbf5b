package app.invoice2

import kotlinx.coroutines.CoroutineScope

/**
 * Блок, отправляющий оплату счета выбранным способом через сетевой клиент
 */
internal fun InvoiceNetworkHolder.submitInvoicePaymentBlock(
    invoiceId: String,
    paymentMethod: PaymentMethod,
): suspend CoroutineScope.() -> Any? = {
    invoiceNetworkClient.submitInvoicePayment(invoiceId, paymentMethod)
}
