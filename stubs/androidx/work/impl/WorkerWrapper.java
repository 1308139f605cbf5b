package androidx.work.impl;

import androidx.work.impl.utils.futures.SettableFuture;

// Stand-in for WorkManager's WorkerWrapper: q is its own future.
public class WorkerWrapper {
    /**
     * This is only the future; nothing here runs a worker.
     */
    public final SettableFuture<Object> q = new SettableFuture<>();
}
