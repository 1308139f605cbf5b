package c1;

// Stand-in for WorkManager's WorkForegroundRunnable (obfuscated): a is its future, d the worker.
public class q_2 {
    public final d1.j_2<Object> a = new d1.j_2<>();
    public androidx.work.ListenableWorker d;
}
