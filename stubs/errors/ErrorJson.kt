// Stand-in for the payments SDK's error object of a response body
package errors

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ErrorJson(
    @SerialName("code") val code: Int? = null,
    @SerialName("user_message") val userMessage: String? = null,
    @SerialName("description") val description: String? = null,
)

val ErrorJsonSerializer = ErrorJson.serializer()
