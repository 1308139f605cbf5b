// Stand-in for the Mobile Ads SDK's executors; here work runs at once on the calling thread.
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;

public final class Yc_2 {
    public static final Executor a = Runnable::run;
}
