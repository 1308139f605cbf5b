/*
 * Holds the optional details of an invoice payment as a JSON-mapped value. It has seventeen
 * nullable properties, each defaulting to null, so an object carrying any subset of keys can be
 * represented. Reading and writing go through InvoicePaymentInfoJsonSerializer, which keeps its
 * own copy of the key names, and the overridden toString prints every property.
 */
package invoice

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = InvoicePaymentInfoJsonSerializer::class)
data class InvoicePaymentInfoJson(
    @SerialName("payment_date")
    val paymentDate: String? = null,
    @SerialName("payment_id")
    val paymentId: String? = null,
    @SerialName("masked_pan")
    val maskedPan: String? = null,
    @SerialName("expiry_date")
    val expirationDate: String? = null,
    @SerialName("cardholder")
    val cardholderName: String? = null,
    @SerialName("image")
    val cardImage: String? = null,
    @SerialName("payment_system")
    val paymentSystem: String? = null,
    @SerialName("payment_system_image")
    val paymentSystemImage: String? = null,
    @SerialName("paysys")
    val paymentOperator: String? = null,
    @SerialName("paysys_image")
    val paymentOperatorImage: String? = null,
    @SerialName("payment_params")
    val paymentParams: List<PaymentParamJson>? = null,
    @SerialName("payment_way")
    val paymentWay: String? = null,
    @SerialName("payment_way_code")
    val paymentWayCode: String? = null,
    @SerialName("payment_way_logo")
    val paymentWayLogo: String? = null,
    @SerialName("bank_info")
    val bankInfo: BankInfoJson? = null,
    @SerialName("device_info")
    val deviceInfo: DeviceInfoJson? = null,
    @SerialName("loyalty_info")
    val loyaltyInfo: LoyaltyInfoJson? = null
) {
    /**
     * Builds the text by plain concatenation in declaration order. A null is shown as null, and
     * nested objects and the params list are rendered by their own toString.
     */
    override fun toString(): String {
        return "InvoicePaymentInfoJson(" +
                "paymentDate=$paymentDate, " +
                "paymentId=$paymentId, " +
                "maskedPan=$maskedPan, " +
                "expirationDate=$expirationDate, " +
                "cardholderName=$cardholderName, " +
                "cardImage=$cardImage, " +
                "paymentSystem=$paymentSystem, " +
                "paymentSystemImage=$paymentSystemImage, " +
                "paymentOperator=$paymentOperator, " +
                "paymentOperatorImage=$paymentOperatorImage, " +
                "paymentParams=$paymentParams, " +
                "paymentWay=$paymentWay, " +
                "paymentWayCode=$paymentWayCode, " +
                "paymentWayLogo=$paymentWayLogo, " +
                "bankInfo=$bankInfo, " +
                "deviceInfo=$deviceInfo, " +
                "loyaltyInfo=$loyaltyInfo" +
                ")"
    }
}
