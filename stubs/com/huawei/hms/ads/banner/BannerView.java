// Stand-in for the HMS ads SDK's banner view: it loads from local state (LocalAd) and stays shown
// once loaded; a tap on it opens the ad, which closes when the main looper next runs.
package com.huawei.hms.ads.banner;

import android.content.Context;
import android.view.View;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.LocalAd;

public class BannerView extends View {
    private final LocalAd ad = new LocalAd();
    private AdListener listener;
    private BannerAdSize size;

    public BannerView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (ad.loaded) {
                listener.onAdOpened();
                LocalAd.later(listener::onAdClosed);
            }
        });
    }

    /**
     * The size is kept but never changes how this view measures or draws.
     */
    public void setBannerAdSize(BannerAdSize size) {
        this.size = size;
    }

    public boolean isLoading() {
        return ad.loading;
    }

    public String getAdId() {
        return ad.adId;
    }

    public void setAdId(String adId) {
        ad.adId = adId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdParam param) {
        ad.load(() -> listener.onAdLoaded(), code -> listener.onAdFailed(code));
    }

    /** Nothing refreshes here, so pausing and resuming change nothing. */
    public void pause() {
    }

    public void resume() {
    }

    /** A destroyed banner drops its ad and a load under way, and reports nothing more. */
    public void destroy() {
        ad.loading = ad.loaded = false;
        listener = null;
    }
}
