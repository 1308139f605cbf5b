// Stand-in for the HMS purchase sync's shared count of pending requests and its manager
package syncpurchases;

public class SyncCounter {
    public final int[] pendingCount;
    public final Object manager;

    public SyncCounter(int[] pendingCount, Object manager) {
        this.pendingCount = pendingCount;
        this.manager = manager;
    }
}
