// Stand-in for the payments SDK's error of a deeplink that could not be parsed
package deeplink

class DeeplinkParseError(message: String?) : Exception(message)
