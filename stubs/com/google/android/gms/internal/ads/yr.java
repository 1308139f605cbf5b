// Stand-in for the Mobile Ads SDK's ad request configuration.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.internal.client.zzl;

public class yr {
    public boolean q;
    public zzl d = new zzl();
}
