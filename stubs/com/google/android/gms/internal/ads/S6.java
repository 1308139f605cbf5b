// Stand-in for the Mobile Ads SDK's flag, with its default value.
package com.google.android.gms.internal.ads;

public final class S6 {
    public final Object defaultValue;

    public S6(Object defaultValue) {
        this.defaultValue = defaultValue;
    }
}
