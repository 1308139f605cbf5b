// Stand-in for the HMS ads kit's device settings (obfuscated): b tells whether HMS core is on the
// device; c whether the user turned ad tracking off
package com.huawei.openalliance.ad.ppskit;

import android.content.Context;
import android.content.pm.PackageManager;

public class s_2 {
    private final Context context;

    private s_2(Context context) {
        this.context = context;
    }

    public static s_2 a(Context context) {
        return new s_2(context);
    }

    public static boolean b(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.huawei.hwid", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean c() {
        return context.getSharedPreferences("pps_config", Context.MODE_PRIVATE).getBoolean("limit_tracking", false);
    }
}
