// Stand-in for the payments SDK's answers to a payment request, one per way of paying
package invoice

import callcontext.RequestContext
import errors.ErrorJson
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import result.CardPaymentResult
import result.LoyaltyPaymentResult
import result.PaymentResult
import result.SbpPaymentResult
import service.ServiceCaller

@Serializable
open class PaymentCallSpec(
    @SerialName("invoice_status") val status: InvoiceStatus? = null,
    @SerialName("form_url") val formUrl: String? = null,
    val error: ErrorJson? = null,
) : ServiceCaller {
    override fun execute(context: RequestContext) = PaymentResult(context.value, status, formUrl, error)
}

@Serializable
class InvoiceAcquiringSpec : PaymentCallSpec() {
    override fun execute(context: RequestContext) = CardPaymentResult(context.value, status, formUrl, error)
}

@Serializable
class SbpCallSpec : PaymentCallSpec() {
    override fun execute(context: RequestContext) = SbpPaymentResult(context.value, status, formUrl, error)
}

@Serializable
class LoyaltyCallSpec : PaymentCallSpec() {
    override fun execute(context: RequestContext) = LoyaltyPaymentResult(context.value, status, formUrl, error)
}
