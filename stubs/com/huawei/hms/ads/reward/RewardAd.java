// Stand-in for the HMS ads SDK's rewarded ad: it loads and shows from local state (LocalAd); watched
// to the end, it grants one "reward" before it closes.
package com.huawei.hms.ads.reward;

import android.app.Activity;
import android.content.Context;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.LocalAd;

public class RewardAd extends LocalAd {
    public RewardAd(Context context, String adId) {
        this.adId = adId;
    }

    public void loadAd(AdParam param, RewardAdLoadListener listener) {
        load(listener::onRewardedLoaded, listener::onRewardAdFailedToLoad);
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Every ad shown here ends watched, so onRewarded always comes before onRewardAdClosed.
     */
    public void show(Activity activity, RewardAdStatusListener listener) {
        show(listener::onRewardAdOpened, () -> {
            listener.onRewarded(new Reward("reward", 1));
            listener.onRewardAdClosed();
        });
    }
}
