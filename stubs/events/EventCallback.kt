// Stand-in for the payments SDK's merged screen action of the given kind; the stand-in has nothing to load
package events

import hoststate.StateReducerHost
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class EventCallback(val host: StateReducerHost, val kind: Int, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {}
}
