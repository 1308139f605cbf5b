// Stand-in for the Mobile Ads SDK's loaded interstitial ad: it shows from local state (c).
package com.google.android.gms.internal.ads;

import android.app.Activity;

import adclient.RemoteAdManager;

public class n9_2 extends adload.FullscreenAd {
    public final RemoteAdManager c = new RemoteAdManager();

    @Override
    public void show(Activity activity) {
        // The activity is ignored; the Mobile Ads SDK shows the ad in it.
        c.show(null);
    }
}
