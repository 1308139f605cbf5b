package c1;

// Stand-in for WorkManager's WorkForegroundRunnable (obfuscated): a is its future, d the worker.
public class q_2 {
    public final androidx.work.impl.utils.futures.SettableFuture<Object> a = new androidx.work.impl.utils.futures.SettableFuture<>();
    public androidx.work.ListenableWorker d;
}
