/*
 * Immutable holder that bundles a success callback, a failure callback and an Executor; all three
 * fields are final and set once in the constructor.
 */
package tasks;

import java.util.concurrent.Executor;

public final class CallbackPair {
    public final SuccessCallback successListener;
    public final FailureCallback failureListener;
    public final Executor executor;

    public CallbackPair(SuccessCallback successCallback, FailureCallback failureCallback, Executor executor) {
        this.successListener = successCallback;
        this.failureListener = failureCallback;
        this.executor = executor;
    }
}
