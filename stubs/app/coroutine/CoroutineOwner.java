// Stand-in for the push-client SDK's coroutine owner: awaitResult suspends, and SuspendingCall
// re-enters it
package app.coroutine;

import kotlin.coroutines.Continuation;

public abstract class CoroutineOwner {
    public abstract Object awaitResult(boolean flag, Continuation continuation);
}
