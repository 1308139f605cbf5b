// Stand-in for the Mobile Ads SDK's interstitial ad: a load gives a local ad (n9_2).
package interstitial;

import android.app.Activity;

import com.google.android.gms.internal.ads.n9_2;

import adload.LoadCallback;
import requests.AdRequestParams;

public abstract class FullscreenAd {
    public static void load(Activity activity, String unitId, AdRequestParams request, LoadCallback callback) {
        n9_2 ad = new n9_2();
        ad.c.load(unitId, request, () -> callback.onAdLoaded(ad), callback::onAdDismissed);
    }

    public abstract void show(Activity activity);
}
