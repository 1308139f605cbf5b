/*
 * Builds a deferred log message for a deeplink parse error. Kind 0 includes only the error's
 * message, and any other kind includes the whole error.
 */
package app.logging

import deeplink.DeeplinkParseError

class DeeplinkErrorMessage(private val error: DeeplinkParseError, private val kind: Int) : Function0<Any?> {
  override fun invoke(): Any? {
    when (kind) {
      0 -> return ("retrieveDeeplink: deeplink parse error: " + error.message)
      else -> return "При парсинге диплинка произошла ошибка " + error
    }
  }
}
