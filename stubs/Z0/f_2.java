package Z0;

import java.util.LinkedHashSet;

// Stand-in for WorkManager's ConstraintTracker (obfuscated): listeners of one constraint, e its current state.
public abstract class f_2 {
    public final Object lock = new Object();
    public final LinkedHashSet<Y0.b_2> listeners = new LinkedHashSet<>();
    public Object e;

    public abstract void stopTracking();
}
