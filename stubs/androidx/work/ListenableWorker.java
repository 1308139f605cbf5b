/*
 * This class lacks WorkManager's constructor arguments and startWork.
 */
package androidx.work;

import com.google.common.util.concurrent.ListenableFuture;

import androidx.work.impl.utils.futures.SettableFuture;

// Stand-in for WorkManager's ListenableWorker: a worker that gives no foreground info.
public abstract class ListenableWorker {
    public ListenableFuture<Object> getForegroundInfoAsync() {
        SettableFuture<Object> future = new SettableFuture<>();
        future.completeExceptionally(new IllegalStateException("getForegroundInfoAsync is not implemented"));
        return future;
    }
}
