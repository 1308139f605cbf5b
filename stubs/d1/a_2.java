package d1;

// Stand-in for androidx concurrent's AbstractFuture.Cancellation (obfuscated): the value of a cancelled future.
public final class a_2 {
}
