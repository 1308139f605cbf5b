// Stand-in for the payments SDK's pay sheet state
package welritec.paysheet.state

import welritec.model.payment.PaymentWay

data class PaySheetState(val paymentInfo: PaymentInfo?) {
    data class PaymentInfo(val description: String?, val paymentMethods: List<PaymentMethod>)
    data class PaymentMethod(val label: String, val way: PaymentWay)
}
