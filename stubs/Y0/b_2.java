package Y0;

// Stand-in for WorkManager's ConstraintListener (obfuscated): told each new constraint state.
public interface b_2 {
    void a(Object state);
}
