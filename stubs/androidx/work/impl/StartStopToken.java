package androidx.work.impl;

// Stand-in for WorkManager's StartStopToken.
public class StartStopToken {
}
