// Stand-in for the payments SDK's token response and card settings
package welritec.model

data class TokenResponse(val token: String)

data class CardSettings(val mode: Int)
