package androidx.work;

import com.google.common.util.concurrent.ListenableFuture;

import d1.j_2;

// Stand-in for WorkManager's ListenableWorker: a worker that gives no foreground info.
public abstract class ListenableWorker {
    public ListenableFuture<Object> getForegroundInfoAsync() {
        j_2<Object> future = new j_2<>();
        future.completeExceptionally(new IllegalStateException("getForegroundInfoAsync is not implemented"));
        return future;
    }
}
