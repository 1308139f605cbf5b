package lansario

import collectors.StateCollector
import kotlinx.coroutines.CoroutineScope

/**
 * This suspends for as long as collection runs, so it must be launched in a cancellable scope.
 */
internal class StateFlowCollector(private val fragment: DeeplinkFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The state flow never completes; collection ends only with cancellation.
        fragment.viewModel.state.collect(StateCollector(1, fragment))
    }
}
