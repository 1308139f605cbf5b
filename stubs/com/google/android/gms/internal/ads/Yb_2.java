// Stand-in for the Mobile Ads SDK's rewarded ad: it loads and shows from local state
// (adclient.RemoteAdManager); watched to the end, it earns its reward (one "reward") before it closes.
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.content.Context;

import adclient.ContentCallbackWrapper;
import adclient.RemoteAdManager;
import adload.LoadCallback;
import i2.j_2;
import requests.AdRequestParams;

public class Yb_2 {
    /** Its a is the app's content callback. */
    public final ContentCallbackWrapper c = new ContentCallbackWrapper(null);
    private final RemoteAdManager ad = new RemoteAdManager();

    public static void a(Context context, String unitId, AdRequestParams request, LoadCallback callback) {
        Yb_2 rewarded = new Yb_2();
        rewarded.ad.load(unitId, request, () -> callback.onAdLoaded(rewarded), callback::onAdDismissed);
    }

    /** Shows the ad; the listener is told the reward. */
    public void b(Activity activity, j_2 listener) {
        // The activity is ignored, unlike the Mobile Ads SDK, which shows the ad in it.
        ad.contentCallback = c;
        ad.show(() -> listener.b(new s4_2(new Mb(1, "reward"))));
    }
}
