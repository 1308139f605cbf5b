// Stand-in for the HMS core's availability check: the stand-ins are the services, so they are
// always there (0, success).
package com.huawei.hms.api;

import android.content.Context;

public class HuaweiApiAvailability {
    private static final HuaweiApiAvailability INSTANCE = new HuaweiApiAvailability();

    public static HuaweiApiAvailability getInstance() {
        return INSTANCE;
    }

    /**
     * Ignores context: success even without HMS Core.
     */
    public int isHuaweiMobileServicesAvailable(Context context) {
        return 0;
    }
}
