// Stand-in for the HMS ads kit's check (obfuscated) of whether the app runs in a child-restricted mode
package com.huawei.openalliance.ad.ppskit.utils;

import android.content.Context;

public final class b_2 {
    public static boolean a(Context context) {
        return context.getSharedPreferences("pps_config", Context.MODE_PRIVATE).getBoolean("restricted", false);
    }
}
