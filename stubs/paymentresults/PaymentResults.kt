// Stand-in for the payments SDK's results reported to the host app
package paymentresults

/** status is an enum that travels as an int (1 the first constant). */
data class PaymentError(val status: Int)

data class ErrorResult(val cause: PaymentError)

object FinishResult

data class CodeResult(val code: Int)

data class StateUpdate(val state: Any?)
