package T0;

// Stand-in for WorkManager's WorkerWrapper (obfuscated): q is its own future.
public class v_2 {
    public final androidx.work.impl.utils.futures.SettableFuture<Object> q = new androidx.work.impl.utils.futures.SettableFuture<>();
}
