package androidx.work.impl.workers;

import androidx.work.impl.utils.futures.SettableFuture;

// Stand-in for WorkManager's ConstraintTrackingWorker: f locks g (constraints changed) and h, its future.
public class ConstraintTrackingWorker extends androidx.work.ListenableWorker {
    public final Object f = new Object();
    public volatile boolean g;
    public final SettableFuture<Object> h = new SettableFuture<>();
}
