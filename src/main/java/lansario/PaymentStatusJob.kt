/*
 * Reloads the payment for an invoice, then routes the view model using an outcome fixed at
 * construction. On a successful load, a SUCCESS status or a completed outcome finishes the
 * payment. Other statuses log an event and open a status error screen. A pending outcome either
 * finishes or shows an error screen, and an error outcome updates payment state first. A failed
 * load shows an error screen holding the thrown error.
 */
package lansario

import analytics.PaymentCancelledEvent
import analytics.PaymentFailedEvent
import errors.UnknownPaymentException
import hoststate.HostStateReducers
import kotlinx.coroutines.CoroutineScope
import navigation.ErrorScreen
import navigation.StatusErrorScreen
import outcome.CompletedOutcome
import outcome.ErrorOutcome
import outcome.PaymentStatus
import outcome.PendingOutcome
import outcome.StatusOutcome
import payloads.StatusPayloads
import payment.PaymentOutcome
import stateupdates.StateUpdates

internal class PaymentStatusJob(
    private val viewModel: DeeplinkViewModel,
    private val invoiceId: String,
    private val outcome: PaymentOutcome,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.paymentInteractor.loadPayment(invoiceId, true)
            .onSuccess {
                // The branch is chosen from the outcome passed to the constructor. The value
                // loaded for invoiceId is not inspected, and success only lets this path run.
                when (outcome) {
                    is StatusOutcome -> {
                        val paymentStatus = outcome.status
                        when (paymentStatus) {
                            PaymentStatus.SUCCESS -> viewModel.finishPayment()
                            else -> {
                                // A CANCELLED status logs PaymentCancelledEvent and any other
                                // non-success status logs PaymentFailedEvent. Both build the same
                                // screen from StatusPayloads.from(paymentStatus).
                                val screen = if (paymentStatus == PaymentStatus.CANCELLED) {
                                    viewModel.analytics.log(PaymentCancelledEvent)
                                    StatusErrorScreen(StatusPayloads.from(paymentStatus))
                                } else {
                                    viewModel.analytics.log(PaymentFailedEvent)
                                    StatusErrorScreen(StatusPayloads.from(paymentStatus))
                                }
                                viewModel.router.navigate(screen, 9, null)
                            }
                        }
                    }

                    is CompletedOutcome -> {
                        viewModel.finishPayment()
                    }

                    is PendingOutcome -> {
                        // When shouldClose is true the flow ends, and when it is false an
                        // ErrorScreen with no error attached is shown.
                        if (outcome.shouldClose) {
                            viewModel.finishPayment()
                        } else {
                            viewModel.router.navigate(ErrorScreen(null, false), 9, null)
                        }
                    }

                    is ErrorOutcome -> {
                        // The reduction to ERROR is issued before navigating to the error screen.
                        StateUpdates.reduceState(viewModel.paymentState, HostStateReducers.ERROR)
                        val screen = ErrorScreen(UnknownPaymentException(), false)
                        viewModel.router.navigate(screen, 9, null)
                    }
                }
            }
            .onFailure { error ->
                val screen = ErrorScreen(error, false)
                // A failure from loadPayment never reaches the outcome checks, and the caught
                // throwable becomes the screen's error.
                viewModel.router.navigate(screen, 9, null)
            }
    }

}
