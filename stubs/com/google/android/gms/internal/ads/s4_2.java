// Stand-in for the Google Mobile Ads reward handed to a reward listener: its item (b)
package com.google.android.gms.internal.ads;

public final class s4_2 {
    public final Mb b;

    public s4_2(Mb b) {
        this.b = b;
    }
}
