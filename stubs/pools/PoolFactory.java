// Stand-in for an SDK's pool factory: a pool of at most size idle objects made by the factory
package pools;

import availability.InstanceFactory;
import common.ObjectPool;

public final class PoolFactory {
    public static ObjectPool create(int size, InstanceFactory factory) {
        return new ObjectPool(size, factory);
    }
}
