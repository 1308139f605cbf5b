/*
 * There is no run method, unlike WorkManager's class.
 */
package androidx.work.impl.utils;

import androidx.work.impl.utils.futures.SettableFuture;

// Stand-in for WorkManager's WorkForegroundRunnable: mFuture is its future, mWorker the worker.
public class WorkForegroundRunnable {
    public final SettableFuture<Object> mFuture = new SettableFuture<>();
    public androidx.work.ListenableWorker mWorker;
}
