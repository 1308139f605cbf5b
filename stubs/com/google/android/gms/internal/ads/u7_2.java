// Stand-in for the Mobile Ads SDK's switches to initialize on a background pool (a) or a serial
// executor (b); both are off, so the SDK initializes on the calling thread.
package com.google.android.gms.internal.ads;

public final class u7_2 {
    public static final u7_2 a = new u7_2(false), b = new u7_2(false);
    private final Object value;

    private u7_2(Object value) {
        this.value = value;
    }

    public Object s() {
        return value;
    }
}
