package androidx.work.impl.utils.futures;

// Stand-in for androidx concurrent's AbstractFuture: only its Cancellation, the value of a cancelled future.
public abstract class AbstractFuture {
    /**
     * This carries no cause or interrupt flag here.
     */
    public static final class Cancellation {
    }
}
