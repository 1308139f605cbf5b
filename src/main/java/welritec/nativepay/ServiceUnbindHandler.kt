/*
 * Runs one of several unrelated callbacks chosen by the integer kind. The type of the handler,
 * subject and extra slots depends on that kind and is checked only by casts, which throw
 * ClassCastException on a mismatch. Kinds 0 to 3 pass the result to a ContinuationResumer and then
 * unbind the ServiceConnection held in a Ref from the Context, so the waiting coroutine is resumed
 * before the service is released. Kind 4 builds pay sheet state for a payment way, kind 5 closes a
 * channel and drains it, and other kinds report a helper's Throwable. The file opt-in allows
 * handleCoroutineException.
 */
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package welritec.nativepay

import android.content.Context
import android.content.ServiceConnection
import com.sdkit.welritec.paylibnative.ui.common.view.b_2
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.handleCoroutineException
import welritec.common.LoadedValue
import welritec.mapping.toPaymentWay
import welritec.model.CardSettings
import welritec.model.payment.PaymentWay
import welritec.payinfo.PayInfo
import welritec.paysheet.PaySheetViewModel
import welritec.paysheet.PaySheetViewModelMappings
import welritec.paysheet.state.PaySheetState
import utils.unbindServiceSafely

class ServiceUnbindHandler(
    private val handler: Any?,
    private val subject: Any?,
    private val extra: Any?,
    private val kind: Int,
) : (Any?) -> Any? {

    /**
     * Fixes kind 5, so onComplete fills the handler slot and the actor fills the subject slot.
     */
    constructor(onComplete: Ia.a_2, actor: k4.n) : this(onComplete, actor, c0.q_2.b, 5)

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val payInfo = value as PayInfo
                (handler as ContinuationResumer).invoke(payInfo)
                // The Ref is read when the callback runs, so a connection stored after this
                // callback was created is the one that gets unbound.
                val connection = (extra as Ref.ObjectRef<ServiceConnection>).element
                unbindServiceSafely(subject as Context, connection)
                return Unit
            }
            1 -> {
                val error = value as Throwable
                (handler as ContinuationResumer).invoke(error)
                val connection = (extra as Ref.ObjectRef<ServiceConnection>).element
                unbindServiceSafely(subject as Context, connection)
                return Unit
            }
            2 -> {
                val token = value as String
                (handler as ContinuationResumer).invoke(token)
                val connection = (extra as Ref.ObjectRef<ServiceConnection>).element
                unbindServiceSafely(subject as Context, connection)
                return Unit
            }
            3 -> {
                val error = value as Throwable
                (handler as ContinuationResumer).invoke(error)
                val connection = (extra as Ref.ObjectRef<ServiceConnection>).element
                unbindServiceSafely(subject as Context, connection)
                return Unit
            }
            4 -> {
                val state = value as PaySheetState
                val paymentInfo = state.paymentInfo
                val description = paymentInfo?.description ?: ""
                val paymentWay = subject as PaymentWay
                // Takes the label of the first payment method that maps to this way; no match or
                // no payment info gives an empty string.
                val label = paymentInfo?.paymentMethods
                    ?.firstOrNull { it.toPaymentWay() == paymentWay }
                    ?.label ?: ""
                val header = b_2.d_2(description, label)
                val viewModel = handler as PaySheetViewModel
                val stateMapper = viewModel.stateMapper
                val content = LoadedValue(Unit)
                val mappedHeader = viewModel.headerMapper.map(header)
                // A null CardSettings counts as mode 0, so a card is available only for CARD with
                // a mode of exactly 2.
                val cardAvailable = if (paymentWay == PaymentWay.CARD) {
                    ((extra as CardSettings?)?.mode ?: 0) == 2
                } else {
                    false
                }
                // Branch numbers follow the enum switch mapping of the payment ways.
                val isEnabled = when (PaySheetViewModelMappings.paymentWaySwitch[paymentWay.ordinal]) {
                    // Values 1 and 2 always enable the way, 4 to 6 always disable it, and any
                    // other table value throws IllegalStateError.
                    1, 2 -> true
                    // Since cardAvailable is false for every way but CARD, this branch enables
                    // only CARD with mode 2; mode 1 or null settings leave it disabled.
                    3 -> cardAvailable
                    4, 5, 6 -> false
                    else -> throw errors.IllegalStateError(4, false)
                }
                return stateMapper.map(paymentInfo, content, mappedHeader, isEnabled)
            }
            5 -> {
                val cause = value as Throwable?
                (handler as (Throwable?) -> Unit).invoke(cause)
                val actor = subject as k4.n
                val queue = actor.d as Channel<Any?>
                // Closing stops further sends but keeps buffered messages receivable, which the
                // loop below drains.
                queue.close(cause)
                // Every message still queued is handed to the undelivered-element handler.
                while (true) {
                    val message = queue.tryReceive().getOrNull() ?: break
                    (extra as (Any?, Throwable?) -> Unit).invoke(message, cause)
                }
                return Unit
            }
            else -> {
                val undelivered = ib.a_2.a(handler as (Any?) -> Unit, subject, null)
                if (undelivered != null) {
                    // Only a non-null result is reported, through the exception handling of the
                    // given coroutine context.
                    handleCoroutineException(extra as CoroutineContext, undelivered)
                }
                return Unit
            }
        }
    }
}
