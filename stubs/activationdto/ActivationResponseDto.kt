// Stand-in for the payments SDK's activation response body
package activationdto

import activationresult.ActivationResult
import http.StatusCode
import kotlinx.serialization.Serializable
import mapping.ResponseMapper

@Serializable
class ActivationResponseDto(val activated: Boolean = false) : ResponseMapper {
    override fun map(code: StatusCode) = ActivationResult(code.value, activated)
}
