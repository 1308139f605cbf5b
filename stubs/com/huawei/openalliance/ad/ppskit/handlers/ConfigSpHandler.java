// Stand-in for the HMS ads kit's configuration (a): q() is the OAID mode it was given, 0 by default
package com.huawei.openalliance.ad.ppskit.handlers;

import android.content.Context;
import android.content.SharedPreferences;

public class ConfigSpHandler {
    private final SharedPreferences preferences;

    private ConfigSpHandler(Context context) {
        preferences = context.getSharedPreferences("pps_config", Context.MODE_PRIVATE);
    }

    public static ConfigSpHandler a(Context context) {
        return new ConfigSpHandler(context);
    }

    public int q() {
        return preferences.getInt("oaid_mode", 0);
    }
}
