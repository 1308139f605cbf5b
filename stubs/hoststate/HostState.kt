// Stand-in for the payments SDK's payment state in its host: the outcome the bank app returned
// with, or the error the payment ended in; and the reducers of that state
package hoststate

import errors.UnknownPaymentException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import payment.PaymentOutcome
import kotlin.coroutines.Continuation

data class HostState(val outcome: PaymentOutcome? = null, val error: Throwable? = null)

object HostStateReducers {
    val ERROR: (HostState) -> HostState = { HostState(error = UnknownPaymentException()) }
    val START: (HostState) -> HostState = { HostState() }
    val FLAG_CHANGED: (HostState) -> HostState = { it.copy(error = null) }
}

/** A payment screen's model: its state and the scope its actions run in. */
open class StateReducerHost(private val scope: CoroutineScope) {
    val state = MutableStateFlow(HostState())

    fun launch(action: suspend (CoroutineScope) -> Unit) = scope.launch { action(this) }
}

/** The screen's start action (merged lambda of the given kind); the stand-in has nothing to load. */
class StartAction(val host: StateReducerHost, completion: Continuation<*>?, val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {}
}

/** The screen's action for a changed flag; the stand-in has nothing to load. */
class FlagAction(val host: StateReducerHost, completion: Continuation<*>?, val flag: Boolean) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {}
}
