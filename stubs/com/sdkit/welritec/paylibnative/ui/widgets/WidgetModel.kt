// Stand-in for the payments SDK's payment-method widget model: its selection state and the selector
// it reports the chosen method to
package com.sdkit.welritec.paylibnative.ui.widgets

import app.payment.method.PaymentMethod
import app.shared.WidgetState
import kotlinx.coroutines.flow.MutableStateFlow

class WidgetModel(val methodSelector: MethodSelector) {
    val state = MutableStateFlow(WidgetState.UNSELECTED)
}

fun interface MethodSelector {
    fun select(method: PaymentMethod)
}
