// Stand-in for an SDK's pool of reusable objects: at most max idle ones are kept; with a factory an
// empty pool makes a new one, without one it gives null
package common;

import java.util.ArrayDeque;

public class ObjectPool {
    public final int max;
    public final availability.InstanceFactory factory;
    private final ArrayDeque<Object> idle = new ArrayDeque<>();

    public ObjectPool(int max) {
        this(max, null);
    }

    public ObjectPool(int max, availability.InstanceFactory factory) {
        this.max = max;
        this.factory = factory;
    }

    public synchronized Object acquire() {
        Object item = idle.poll();
        return item != null || factory == null ? item : factory.create();
    }

    public synchronized void release(Object item) {
        if (idle.size() < max) {
            idle.push(item);
        }
    }
}
