/*
 * Holds the saved state of a suspended awaitResult call on a CoroutineOwner; when resumed, it
 * stores the incoming result and calls awaitResult again with itself as the continuation.
 */
package app.coroutine;

import kotlin.coroutines.Continuation;

import coroutineimpl.ContinuationBase;

public final class SuspendingCall extends ContinuationBase {
    public CoroutineOwner delegate;
    public boolean completed;
    public Object result;
    public int state;
    public final CoroutineOwner owner;

    public SuspendingCall(CoroutineOwner owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks the continuation as resumed so the owner re-enters its state machine.
        this.state |= Integer.MIN_VALUE;
        // Passing this frame back gives awaitResult the stored result and flagged state; its
        // return value goes straight back to the caller.
        return this.owner.awaitResult(false, this);
    }
}
