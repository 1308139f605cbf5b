// Stand-in for the payments SDK's invoice response DTOs that the invoice serializers name
package invoice

import app.invoice.PaymentMethodType
import errors.ErrorJson
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** One entry of payment_info.payment_params; the "type" key names the subclass. */
@Serializable
sealed class PaymentParamJson

@Serializable(with = PaymentTypeSerializer::class)
data class PaymentType(val value: PaymentTypeValue?) : PaymentParamJson() {
    constructor(seen: Int, value: PaymentTypeValue?) : this(if ((seen and 1) == 0) null else value)
}

typealias PaymentTypeValue = PaymentMethodType

val PaymentTypeValueSerializer = PaymentMethodType.serializer()
val PaymentMethodTypeSerializer = PaymentMethodType.serializer()

@Serializable
data class UserChoiceJson(
    val status: String? = null,
    val constraints: Constraints,
    val options: List<Option> = emptyList(),
) {
    @Serializable
    data class Constraints(
        @SerialName("max_length") val maxLength: Int = 0,
        @SerialName("obtained_code_length") val obtainedCodeLength: Int = 0,
        @SerialName("allowed_symbols_in_otp") val allowedSymbolsInOtp: String? = null,
        @SerialName("ui_element_type") val uiElementType: String? = null,
        @SerialName("code_length") val codeLength: Int = 0,
        @SerialName("error_retry_delay") val errorRetryDelay: Int = 0,
        @SerialName("initial_delay") val initialDelay: Int = 0,
        @SerialName("resend_limit") val resendLimit: Int = 0,
    )

    @Serializable
    data class Option(val title: String)
}

val UserChoiceJsonSerializer = UserChoiceJson.serializer()

@Serializable
enum class InvoiceStatus {
    @SerialName("created") CREATED,
    @SerialName("executed") EXECUTED,
    @SerialName("confirmed") CONFIRMED,
    @SerialName("paid") PAID,
    @SerialName("cancelled") CANCELLED,
    @SerialName("reversed") REVERSED,
    @SerialName("refunded") REFUNDED,
}

val InvoiceStatusSerializer = InvoiceStatus.serializer()

@Serializable
data class InvoiceJson(
    @SerialName("purchaser") val purchaser: String? = null,
    @SerialName("order") val order: OrderJson? = null,
) {
    @Serializable
    data class OrderJson(
        @SerialName("order_id") val id: String? = null,
        @SerialName("order_number") val number: String? = null,
        @SerialName("order_date") val date: String? = null,
        @SerialName("amount") val amount: Long? = null,
        @SerialName("currency") val currency: String? = null,
        @SerialName("description") val description: String? = null,
    )
}

val InvoiceJsonSerializer = InvoiceJson.serializer()

@Serializable
data class CardJson(
    @SerialName("card_id") val id: String,
    @SerialName("masked_pan") val maskedPan: String? = null,
    @SerialName("expiry_date") val expirationDate: String? = null,
    @SerialName("payment_system") val paymentSystem: String? = null,
    @SerialName("image") val image: String? = null,
)

val CardJsonSerializer = CardJson.serializer()

@Serializable
data class BankInfoJson(
    @SerialName("bank_name") val bankName: String? = null,
    @SerialName("bank_logo_url") val bankLogoUrl: String? = null,
)

val BankInfoJsonSerializer = BankInfoJson.serializer()

@Serializable
data class DeviceInfoJson(
    @SerialName("device_name") val deviceName: String? = null,
    @SerialName("device_os") val deviceOs: String? = null,
)

val DeviceInfoJsonSerializer = DeviceInfoJson.serializer()

@Serializable
data class LoyaltyInfoJson(
    @SerialName("service_code") val serviceCode: String? = null,
    @SerialName("service_name") val serviceName: String? = null,
    @SerialName("amount") val amount: Long? = null,
)

val LoyaltyInfoJsonSerializer = LoyaltyInfoJson.serializer()

/** The invoice as GET smartpay/v1/invoices/<id> returns it; GetInvoiceJsonSerializer reads it. */
data class GetInvoiceJson(
    val applicationCode: String?,
    val applicationName: String?,
    val invoiceDate: String?,
    val invoiceStatus: InvoiceStatus?,
    val image: String?,
    val invoice: InvoiceJson?,
    val cards: List<CardJson>?,
    val paymentMethods: InvoicePaymentMethodsContainerJson?,
    val paymentInfo: InvoicePaymentInfoJson?,
    val error: ErrorJson?,
) {
    // Every element is optional, so the mask of the keys seen changes nothing
    constructor(
        seen: Int, applicationCode: String?, applicationName: String?, invoiceDate: String?,
        invoiceStatus: InvoiceStatus?, image: String?, invoice: InvoiceJson?, cards: List<CardJson>?,
        paymentMethods: InvoicePaymentMethodsContainerJson?, paymentInfo: InvoicePaymentInfoJson?, error: ErrorJson?,
    ) : this(applicationCode, applicationName, invoiceDate, invoiceStatus, image, invoice, cards, paymentMethods, paymentInfo, error)
}
