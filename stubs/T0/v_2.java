package T0;

// Stand-in for WorkManager's WorkerWrapper (obfuscated): q is its own future.
public class v_2 {
    public final d1.j_2<Object> q = new d1.j_2<>();
}
