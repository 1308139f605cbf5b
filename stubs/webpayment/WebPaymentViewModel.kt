// Stand-in for the payments SDK's web payment screen model: its view object, state and close
package webpayment

import lansario.ResultReporter
import paymentresults.StateUpdate

class WebPaymentViewModel(val resultReporter: ResultReporter, val paymentViewObject: Any?) {
    var state: Any? = null
    var closed = false

    fun close() {
        closed = true
    }

    fun onStateUpdate(update: StateUpdate) {
        state = update.state
    }
}
