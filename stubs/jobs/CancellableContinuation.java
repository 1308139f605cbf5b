// kotlinx-coroutines' CancellableContinuationImpl under a renamed name; serializer() is its getResult()
package jobs;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CancellableContinuationImpl;

public class CancellableContinuation<T> extends CancellableContinuationImpl<T> {
    /**
     * Takes resumeMode first, the reverse of CancellableContinuationImpl's (delegate, resumeMode)
     * order.
     */
    public CancellableContinuation(int resumeMode, Continuation<? super T> delegate) {
        super(delegate, resumeMode);
    }

    @Override
    public void initCancellability() {
        super.initCancellability();
    }

    public Object serializer() {
        return getResult();
    }
}
