// Stand-in for an SDK's merged periodic task of the given kind; the stand-in keeps nothing that expires
package work;

public class IntervalTask implements Runnable {
    public final int kind;
    public final Object target;

    public IntervalTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
    }
}
