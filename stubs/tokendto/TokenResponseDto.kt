// Stand-in for the payments SDK's token response body
package tokendto

import http.StatusCode
import kotlinx.serialization.Serializable
import mapping.ResponseMapper
import tokenresult.TokenResult

@Serializable
class TokenResponseDto(val token: String? = null) : ResponseMapper {
    override fun map(code: StatusCode) = TokenResult(code.value, token)
}
