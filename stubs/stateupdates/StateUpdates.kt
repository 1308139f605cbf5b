// Stand-in for the payments SDK's state update helper
package stateupdates

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

object StateUpdates {
    fun <T> reduceState(state: MutableStateFlow<T>, reducer: (T) -> T) = state.update(reducer)
}
