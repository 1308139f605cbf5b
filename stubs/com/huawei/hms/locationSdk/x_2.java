package com.huawei.hms.locationSdk;

import com.huawei.hms.location.HWLocation;

// Stand-in for an HMS location callback holder (obfuscated): b is the last fix delivered.
public class x_2 {
    public HWLocation b;

    public static void a(x_2 holder, HWLocation location) {
        holder.b = location;
    }
}
