package lansario

import actions.ViewModelAction
import kotlinx.coroutines.CoroutineScope

internal class ErrorShowingJob(private val viewModel: DeeplinkViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val thisResultLauncher = viewModel
        val payload = ViewModelAction(9, thisResultLauncher)
        // Both error kinds go to the same showError handler. Results go to ViewModelAction branch
        // 9.
        thisResultLauncher.paymentStateObserver.observe(
            onResult = payload,
            onPaymentStatusError = viewModel::showError,
            onPurchaseStateError = viewModel::showError,
        )
    }
}
