package androidx.work.impl.constraints;

// Stand-in for WorkManager's ConstraintListener: told each new constraint state.
public interface ConstraintListener {
    void onConstraintChanged(Object state);
}
