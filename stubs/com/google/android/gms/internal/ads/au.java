// Stand-in for the Mobile Ads SDK's overlay event: its code and token.
package com.google.android.gms.internal.ads;

public class au {
    public final int a;
    public final String b;

    public au(int a, String b) {
        this.a = a;
        this.b = b;
    }
}
