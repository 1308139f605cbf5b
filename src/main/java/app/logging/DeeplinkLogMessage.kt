/*
 * Produces a log line for one string value only when invoked, with kind choosing the fixed prefix
 * that names the call being logged.
 */
package app.logging

import text.LogFormat

class DeeplinkLogMessage(private val value: String, private val kind: Int) : Function0<Any?> {
  override fun invoke(): Any? {
    when (kind) {
      // LogFormat.wrap cases hand over a builder preloaded with the prefix, plus the value and a
      // closing character, while the other cases simply concatenate the prefix and value.
      0 -> return LogFormat.wrap(StringBuilder("openBankApp deeplink("), value, ')')
      // Kinds 1 and 11 produce identical text.
      1 -> return "changePaymentMethod: " + value
      2 -> return LogFormat.wrap(StringBuilder("makeReturnDeeplink: returnDeeplink("), value, ')')
      3 -> return LogFormat.wrap(StringBuilder("openSbolPayDeeplink: payDeeplink("), value, ')')
      4 -> return "loadInvoiceDetails invoiceId = " + value
      5 -> return "encoded deeplinkDetails = " + value
      // Unlike the other wrapped cases, this one closes with a single quote to match the opening
      // quote after the equals sign.
      6 -> return LogFormat.wrap(StringBuilder("deeplink = '"), value, '\'')
      7 -> return "parseFinishDeeplink " + value
      8 -> return "Cannot open uri == " + value
      9 -> return "deletePurchase purchaseId=" + value
      10 -> return "getPurchaseInfoV2 purchaseId=" + value
      11 -> return "changePaymentMethod: " + value
      12 -> return LogFormat.wrap(StringBuilder("webPayment.webPaymentWebView.loadUrl("), value, ')')
      13 -> return LogFormat.wrap(StringBuilder("openUrl("), value, ')')
      14 -> return LogFormat.wrap(StringBuilder("getFullInvoice("), value, ')')
      15 -> return LogFormat.wrap(StringBuilder("getInvoice("), value, ')')
      16 -> return LogFormat.wrap(StringBuilder("requestSmsWithVerifyCode("), value, ')')
      17 -> return LogFormat.wrap(StringBuilder("verifyPhoneNumber("), value, ')')
      18 -> return LogFormat.wrap(StringBuilder("confirmPurchase("), value, ')')
      // Kind 19 is the last explicit case; any other kind, including negatives and values above
      // 19, falls through to the getPurchaseInfoV2 wrapping.
      19 -> return LogFormat.wrap(StringBuilder("deletePurchase("), value, ')')
      else -> return LogFormat.wrap(StringBuilder("getPurchaseInfoV2("), value, ')')
    }
  }
}
