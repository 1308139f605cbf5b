package T0;

// Stand-in for WorkManager's StartStopToken (obfuscated).
public class n {
}
