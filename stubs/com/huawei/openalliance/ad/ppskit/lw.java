// Stand-in for the HMS ads kit's logger.
package com.huawei.openalliance.ad.ppskit;

import android.util.Log;

public final class lw {
    public static void b(String tag, String message) {
        Log.i(tag, message);
    }
}
