/*
 * Resumes the coroutine by storing the incoming result in this object and calling handleCall
 * again, with null arguments and this object as its continuation.
 */
package coroutine.call;

import core.Result;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.jvm.functions.Function1;

import com.vk.push.core.network.utils.CallHandlerKt;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import okhttp3.Response;

// Continuation state of the suspending CallHandlerKt.handleCall.
public final class CallHandlerContinuation extends ContinuationImpl {
    public Function1 scope;
    public Response response;
    /**
     * Or-ed with Integer.MIN_VALUE on each resume, so its sign bit is set from the first resume
     * on.
     */
    public int state;
    public Object result;

    public CallHandlerContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        state |= Integer.MIN_VALUE;
        Object outcome = CallHandlerKt.handleCall(null, null, this);
        // A COROUTINE_SUSPENDED return is passed up unchanged; any other value is wrapped in a new
        // Result.
        if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return new Result(outcome);
    }
}
