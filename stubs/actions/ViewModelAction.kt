// Stand-in for the payments SDK's merged view model actions; kind 9 hands a payment outcome to the
// deeplink result screen
package actions

import lansario.DeeplinkViewModel
import payment.PaymentOutcome

class ViewModelAction(private val kind: Int, private val target: Any) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (kind == 9) (target as DeeplinkViewModel).onPaymentResult(value as PaymentOutcome)
    }
}
