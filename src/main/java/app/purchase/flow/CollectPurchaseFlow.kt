/*
 * Forwards each value emitted by the view model's purchase flow to the view through a
 * ViewStateCollector built with 6.
 */
package app.purchase.flow

import com.sdkit.welritec.paylibnative.ui.widgets.mobile.e_2
import ui.ViewStateCollector

internal class CollectPurchaseFlow(
    private val viewModel: PurchaseViewModel,
    private val view: e_2,
) {

    suspend fun collect() {
        viewModel.purchaseFlow.collect(ViewStateCollector(6, view))
    }
}
