// Stand-in for the payments SDK's subscriptions response body
package subscriptiondto

import http.StatusCode
import kotlinx.serialization.Serializable
import mapping.ResponseMapper
import subscriptionresult.SubscriptionResult

@Serializable
class SubscriptionResponseDto(val subscriptions: List<String> = emptyList()) : ResponseMapper {
    override fun map(code: StatusCode) = SubscriptionResult(code.value, subscriptions)
}
