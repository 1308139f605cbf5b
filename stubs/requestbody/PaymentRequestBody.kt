// Stand-in for the payments SDK's body of an invoice payment request
package requestbody

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
@JvmInline
value class CustomerUid(val value: String)

@Serializable
enum class PaymentCategory {
    @SerialName("payment") PAYMENT,
    @SerialName("binding") BINDING,
    @SerialName("prepare_payment") PREPARE_PAYMENT,
    @SerialName("payment_loyalty_points") PAYMENT_LOYALTY_POINTS,
    @SerialName("recurrent_loyalty_points") RECURRENT_LOYALTY_POINTS,
}

@Serializable
data class PaymentOption(val category: PaymentCategory, val type: String, val value: String)

@Serializable
data class PaymentRequestBody(
    @SerialName("customer_uid") val customerUid: CustomerUid?,
    @SerialName("device_info") val deviceInfo: Map<String, JsonElement>,
    @SerialName("payment_options") val options: List<PaymentOption>,
    @SerialName("app2sbol_id") val app2sbolId: String?,
    @SerialName("sbp_id") val sbpId: String?,
    @SerialName("tinkoff_id") val tinkoffId: String?,
    @SerialName("tinkoff_token") val tinkoffToken: String?,
)
