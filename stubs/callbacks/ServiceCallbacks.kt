// Stand-in for the payments SDK's merged state reducer of the given kind: the default event clears the error
package callbacks

import hoststate.HostState
import kotlin.coroutines.Continuation

class ServiceCallbacks(val kind: Int, completion: Continuation<*>?) : (HostState) -> HostState {
    override fun invoke(state: HostState) = state.copy(error = null)
}
