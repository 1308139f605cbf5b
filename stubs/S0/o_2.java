package S0;

// Stand-in for WorkManager's ListenableWorker.Result.Retry (obfuscated).
public final class o_2 {
}
