/*
 * Coroutine body that passes the fragment, with a StateFlowCollector built for it, to T_2.j.
 */
package lansario

import androidx.lifecycle.T_2
import kotlinx.coroutines.CoroutineScope

internal class LifecycleObserverJob(private val fragment: DeeplinkFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        T_2.j(fragment, StateFlowCollector(fragment))
    }
}
