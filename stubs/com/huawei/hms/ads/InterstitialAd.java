// Stand-in for the HMS ads SDK's interstitial ad: it loads and shows from local state (LocalAd).
package com.huawei.hms.ads;

import android.app.Activity;
import android.content.Context;

public class InterstitialAd extends LocalAd {
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * The request's settings are ignored; only adId decides whether the load succeeds.
     */
    public void loadAd(AdParam param) {
        load(() -> listener.onAdLoaded(), code -> listener.onAdFailed(code));
    }

    public void show(Activity activity) {
        show(() -> listener.onAdOpened(), () -> listener.onAdClosed());
    }
}
