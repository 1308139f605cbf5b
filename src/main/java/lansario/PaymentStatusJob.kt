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
    private val orderId: String,
    private val getPaymentDetails: PaymentOutcome,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val model = viewModel

        model.paymentInteractor.loadPayment(orderId, true)
            .onSuccess {
                // The branch is chosen from the outcome passed to the constructor. The value
                // loaded for orderId is not inspected, and success only lets this path run.
                when (val paymentDetails = getPaymentDetails) {
                    is StatusOutcome -> {
                        val paymentStatus = paymentDetails.status
                        when (paymentStatus) {
                            PaymentStatus.SUCCESS -> model.finishPayment()
                            else -> {
                                val router = model.router
                                val analytics = model.analytics
                                // Cancelled and every other non-success status build the same
                                // screen. Only the logged analytics event differs.
                                val msg = if (paymentStatus == PaymentStatus.CANCELLED) {
                                    analytics.log(PaymentCancelledEvent)
                                    StatusErrorScreen(StatusPayloads.from(paymentStatus))
                                } else {
                                    analytics.log(PaymentFailedEvent)
                                    StatusErrorScreen(StatusPayloads.from(paymentStatus))
                                }
                                router.navigate(msg, 9, null)
                            }
                        }
                    }

                    is CompletedOutcome -> {
                        model.finishPayment()
                    }

                    is PendingOutcome -> {
                        // A pending outcome closes the flow when shouldClose is set. Otherwise it
                        // shows an error screen with no cause.
                        if (paymentDetails.shouldClose) {
                            model.finishPayment()
                        } else {
                            model.router.navigate(ErrorScreen(null, false), 9, null)
                        }
                    }

                    is ErrorOutcome -> {
                        // The payment state is marked as an error before navigating, and the
                        // screen gets a generic UnknownPaymentException.
                        StateUpdates.reduceState(model.paymentState, HostStateReducers.ERROR)
                        val unitApiPayload = ErrorScreen(UnknownPaymentException(), false)
                        model.router.navigate(unitApiPayload, 9, null)
                    }
                }
            }
            .onFailure { repoUnavailableErrors ->
                val unitApiPayload = ErrorScreen(repoUnavailableErrors, false)
                // A failure to load passes its own throwable to the error screen.
                model.router.navigate(unitApiPayload, 9, null)
            }
    }

}
