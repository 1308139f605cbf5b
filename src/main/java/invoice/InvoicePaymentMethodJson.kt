/*
 * Holds one payment method entry: an optional PaymentMethodType under the key method, plus
 * optional action and disclaimer strings. All three default to null and are handled by
 * InvoicePaymentMethodJsonSerializer.
 */
package invoice

import app.invoice.PaymentMethodType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = InvoicePaymentMethodJsonSerializer::class)
data class InvoicePaymentMethodJson(
    @SerialName("method")
    val type: PaymentMethodType? = null,
    @SerialName("action")
    val action: String? = null,
    @SerialName("disclaimer")
    val disclaimer: String? = null
) {
    override fun toString(): String {
        return "InvoicePaymentMethodJson(" +
                "type=$type, " +
                "action=$action, " +
                "disclaimer=$disclaimer" +
                ")"
    }
}
