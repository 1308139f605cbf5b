/*
 * Coroutine body that starts the view model's payment state observer and routes both payment
 * status and purchase state errors to showError.
 */
package lansario

import actions.ViewModelAction
import kotlinx.coroutines.CoroutineScope

internal class ErrorShowingJob(private val viewModel: DeeplinkViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.paymentStateObserver.observe(
            onResult = ViewModelAction(9, viewModel),
            onPaymentStatusError = viewModel::showError,
            onPurchaseStateError = viewModel::showError,
        )
    }
}
