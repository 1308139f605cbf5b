package S3;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

// Stand-in for Firebase components' LazySet (obfuscated): a holds providers until b, the set of values, exists.
public class o_2<T> {
    public final Set<d4.a_2<T>> a = ConcurrentHashMap.newKeySet();
    public volatile Set<T> b;
}
