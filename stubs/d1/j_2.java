package d1;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

import com.google.common.util.concurrent.ListenableFuture;

// Stand-in for androidx concurrent's SettableFuture (obfuscated): a holds the value, or an a_2 once cancelled.
public class j_2<V> extends CompletableFuture<V> implements ListenableFuture<V> {
    public volatile Object a;

    public boolean j(V value) {
        a = value;
        return complete(value);
    }

    /** Completes as future completes. */
    public boolean l(ListenableFuture<? extends V> future) {
        future.addListener(() -> {
            try {
                j(future.get());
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
        a = new a_2();
        return super.cancel(mayInterrupt);
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        whenCompleteAsync((v, e) -> listener.run(), executor);
    }
}
