package O3;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

// Stand-in for Guava's ListenableFuture (obfuscated).
public interface a_2<V> extends Future<V> {
    void addListener(Runnable listener, Executor executor);
}
