// Stand-in for the payments SDK's token result
package tokenresult

class TokenResult(val statusCode: Int, val token: String?)
