package app.payment.method

/** Purchase context required by the change payment method flow. */
data class ChangePaymentMethodPayload(
    val purchaseId: String,
    val invoiceId: String
)
