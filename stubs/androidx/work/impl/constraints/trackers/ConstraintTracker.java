package androidx.work.impl.constraints.trackers;

import java.util.LinkedHashSet;

import androidx.work.impl.constraints.ConstraintListener;

// Stand-in for WorkManager's ConstraintTracker: listeners of one constraint, currentState its current state.
public abstract class ConstraintTracker {
    public final Object lock = new Object();
    public final LinkedHashSet<ConstraintListener> listeners = new LinkedHashSet<>();
    public Object currentState;

    /**
     * There is no startTracking here, so adding a listener starts nothing.
     */
    public abstract void stopTracking();
}
