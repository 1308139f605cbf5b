// Stand-in for the payments SDK's payment state in its host: the outcome the bank app returned
// with, or the error the payment ended in; and the reducers of that state
package hoststate

import errors.UnknownPaymentException
import payment.PaymentOutcome

data class HostState(val outcome: PaymentOutcome? = null, val error: Throwable? = null)

object HostStateReducers {
    val ERROR: (HostState) -> HostState = { HostState(error = UnknownPaymentException()) }
}
