// Stand-in for the payments SDK's state flow update helper
package app.support

import kotlinx.coroutines.flow.MutableStateFlow

object ValueUpdater {
    fun <T> update(state: MutableStateFlow<T>, value: T) {
        state.value = value
    }
}
