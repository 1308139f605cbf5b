package b1;

// Stand-in for WorkManager's processor (obfuscated): j stops the work of a token for a reason.
public abstract class e_2 {
    public abstract void j(androidx.work.impl.StartStopToken token, int reason);
}
