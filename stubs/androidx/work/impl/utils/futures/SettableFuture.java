package androidx.work.impl.utils.futures;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

import com.google.common.util.concurrent.ListenableFuture;

// Stand-in for androidx concurrent's SettableFuture: value holds the value, or a Cancellation once cancelled.
public class SettableFuture<V> extends CompletableFuture<V> implements ListenableFuture<V> {
    public volatile Object value;

    public boolean set(V value) {
        // The value is written even when the future is already done, whereas androidx then leaves
        // it unchanged.
        this.value = value;
        return complete(value);
    }

    /** Completes as future completes. */
    public boolean setFuture(ListenableFuture<? extends V> future) {
        // This returns true even when the future is already done, and cancelling this future does
        // not cancel future, unlike androidx.
        future.addListener(() -> {
            try {
                set(future.get());
            } catch (CancellationException e) {
                cancel(false);
            } catch (ExecutionException e) {
                completeExceptionally(e.getCause());
            } catch (InterruptedException e) {
                completeExceptionally(e);
            }
        }, Runnable::run);
        return true;
    }

    @Override
    public boolean cancel(boolean mayInterrupt) {
        value = new AbstractFuture.Cancellation();
        return super.cancel(mayInterrupt);
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        whenCompleteAsync((v, e) -> listener.run(), executor);
    }
}
