// Stand-in for an SDK's least-recently-used cache of at most maxSize entries
package cache;

import java.util.LinkedHashMap;
import java.util.Map;

public class ExpiringCache extends LinkedHashMap<Object, Object> {
    public final long maxSize;

    public ExpiringCache(long maxSize, int kind) {
        super(16, 0.75f, true);
        this.maxSize = maxSize;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<Object, Object> eldest) {
        return size() > maxSize;
    }
}
