// Stand-in for the Mobile Ads SDK's flag list.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class V6_2 {
    /** Whether an overlay event's token is dropped. */
    public static final S6 V9 = new S6(false);
    /** Whether ad events are logged. */
    public static final S6 j6 = new S6(false);
    /** Whether the SDK may initialize off the calling thread. */
    public static final S6 J9 = new S6(false);

    /** Loads the flags' server values: none here, so each keeps its default. */
    public static void a(Context context) {
    }
}
