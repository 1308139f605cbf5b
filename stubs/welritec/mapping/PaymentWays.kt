// Stand-in for the payments SDK's mapping of a pay sheet method to its payment way
package welritec.mapping

import welritec.paysheet.state.PaySheetState

fun PaySheetState.PaymentMethod.toPaymentWay() = way
