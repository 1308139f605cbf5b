// Stand-in for the payments SDK's pay sheet: its model's mappers, its state and the switch map of
// a payment way (by its ordinal) to the pay sheet's branch
package welritec.paysheet

import com.sdkit.welritec.paylibnative.ui.common.view.b_2
import welritec.common.LoadedValue
import welritec.paysheet.state.PaySheetState

class PaySheetViewModel(val stateMapper: StateMapper, val headerMapper: HeaderMapper) {
    fun interface StateMapper {
        fun map(info: PaySheetState.PaymentInfo?, content: LoadedValue<Unit>, header: Any?, enabled: Boolean): Any?
    }

    fun interface HeaderMapper {
        fun map(header: b_2.d_2): Any?
    }
}

object PaySheetViewModelMappings {
    @JvmField val paymentWaySwitch = intArrayOf(3, 4, 5, 1, 2, 6)
}
