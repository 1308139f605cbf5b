package paymentflow

// Stand-in for the payments SDK's invoice payment request.
class InvoicePayment(val method: String) {
    override fun toString() = "InvoicePayment(method=$method)"
}
