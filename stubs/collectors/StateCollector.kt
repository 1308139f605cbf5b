// Stand-in for the payments SDK's merged state collectors; kind 1 renders a deeplink result state
package collectors

import kotlinx.coroutines.flow.FlowCollector
import lansario.DeeplinkFragment
import lansario.DeeplinkResultState

class StateCollector(private val kind: Int, private val target: Any) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (kind == 1) (target as DeeplinkFragment).render(value as DeeplinkResultState)
    }
}
