// Stand-in for the Mobile Ads SDK's flag list.
package com.google.android.gms.internal.ads;

public final class V6_2 {
    /** Whether an overlay event's token is dropped. */
    public static final S6 V9 = new S6(false);
    /** Whether ad events are logged. */
    public static final S6 j6 = new S6(false);
}
