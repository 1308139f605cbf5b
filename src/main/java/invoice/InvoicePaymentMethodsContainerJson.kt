/*
 * Wraps an optional list of InvoicePaymentMethodJson entries under the key methods. It is null by
 * default and is read and written by InvoicePaymentMethodsContainerJsonSerializer.
 */
package invoice

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = InvoicePaymentMethodsContainerJsonSerializer::class)
data class InvoicePaymentMethodsContainerJson(
    @SerialName("methods")
    val methods: List<InvoicePaymentMethodJson>? = null
) {
    override fun toString(): String {
        return "InvoicePaymentMethodsContainerJson(" +
                "methods=$methods" +
                ")"
    }
}
