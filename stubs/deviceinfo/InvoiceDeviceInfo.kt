// Stand-in for the payments SDK's device description sent with a payment
package deviceinfo

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class InvoiceDeviceInfo(
    @SerialName("os_type") val osType: String?,
    @SerialName("os_version") val osVersion: String?,
    @SerialName("device_name") val name: String?,
    @SerialName("build_uid") val buildUid: String?,
    @SerialName("device_id") val uid: String?,
    @SerialName("app_type") val appType: String?,
    @SerialName("app_version") val appVersion: String?,
    @SerialName("language") val language: String?,
    @SerialName("locale") val locale: String?,
)
