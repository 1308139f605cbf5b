package coroutine.call;

import Ha.g_2;

import La.d_2;

import Na.c_2;

import Ta.l_2;

import com.vk.push.core.network.utils.CallHandlerKt;

import Ma.a_2;

import okhttp3.Response;

// Continuation state of the suspending CallHandlerKt.handleCall.
public final class CallHandlerContinuation extends c_2 {
    public l_2 scope;
    public Response response;
    public int state;
    public Object result;

    public CallHandlerContinuation(d_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        state |= Integer.MIN_VALUE;
        // The sign bit marks a resumed call; handleCall gets null arguments because the saved
        // fields of this object carry its state.
        Object obj_combined = CallHandlerKt.handleCall(null, null, this);
        if (obj_combined == a_2.COROUTINE_SUSPENDED) {
            return obj_combined;
        }
        return new g_2(obj_combined);
    }
}
