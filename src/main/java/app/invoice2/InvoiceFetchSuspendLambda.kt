package app.invoice2

import kotlinx.coroutines.CoroutineScope
import paymentmethod.PaymentMethod

/**
 * Блок, отправляющий оплату счета выбранным способом через сетевой клиент
 */
internal fun InvoiceHolderImpl.submitInvoicePaymentBlock(
    invoiceId: String,
    paymentMethod: PaymentMethod,
): suspend CoroutineScope.() -> Any? = {
    invoiceNetworkClient.submitInvoicePayment(invoiceId, paymentMethod)
}
