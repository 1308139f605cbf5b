// Stand-in for the HMS ads SDK's entry point: ads are kept on this device, so there is nothing to
// set up.
package com.huawei.hms.ads;

import android.content.Context;

public final class HwAds {
    private HwAds() {
    }

    public static void init(Context context) {
    }
}
