/*
 * Serializable request body holding an application code and an optional developer payload, written
 * under the snake_case keys application_code and developer_payload.
 */
package app.payment.applications

@kotlinx.serialization.Serializable
@kotlinx.serialization.SerialName("com.sdkit.welritec.paylibpayment.impl.domain.network.request.applications.BuyApplicationRequestJson")
internal data class BuyApplicationRequestJson(
    @kotlinx.serialization.SerialName("application_code")
    val appsCode: String,
    @kotlinx.serialization.SerialName("developer_payload")
    val developerPayload: String?
)
