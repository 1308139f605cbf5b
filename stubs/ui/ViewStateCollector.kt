// Stand-in for the payments SDK's merged view state collectors; kind 6 shows a state on the mobile pay widget
package ui

import com.sdkit.welritec.paylibnative.ui.widgets.mobile.e_2
import kotlinx.coroutines.flow.FlowCollector

class ViewStateCollector(private val kind: Int, private val view: Any) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (kind == 6) (view as e_2).state = value
    }
}
