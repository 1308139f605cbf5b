// Stand-in for the payments SDK's invoice domain types
package app.invoice

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class PaymentMethodType {
    @SerialName("card") CARD,
    @SerialName("new") NEW,
    @SerialName("sbp") SBP,
    @SerialName("app2sbol") SBOLPAY,
    @SerialName("mobile_b") MOBILE,
    @SerialName("tinkoff_p") TINKOFF,
    @SerialName("web") WEB,
}

data class BankInfo(val bankName: String?, val bankLogoUrl: String?)

data class DeviceInfo(val deviceName: String?, val deviceOs: String?)
