package listeners;

import com.e1c.mobile.ads.huawei.AdvertisingManagerImpl;

/**
 * Load callback of the rewarded ad. Both outcomes clear rewardedLoading so another load can start.
 */
public final class RewardAdLoadListener extends com.huawei.hms.ads.reward.RewardAdLoadListener {

    public final AdvertisingManagerImpl manager;

    public RewardAdLoadListener(AdvertisingManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public final void onRewardAdFailedToLoad(int errorCode) {
        AdvertisingManagerImpl advertisingManager = this.manager;
        advertisingManager.rewardedLoading = false;
        AdvertisingManagerImpl.NativeOnAdUnitChangedStatus(advertisingManager.nativeHandle, advertisingManager.rewardedAdUnitId, 0);
        // A show pending when loading failed is closed with amount 0 and type "", then the flag is
        // cleared so it is not closed twice.
        if (advertisingManager.showRewardedWhenLoaded) {
            AdvertisingManagerImpl.NativeOnAdUnitClosed(advertisingManager.nativeHandle, advertisingManager.rewardedAdUnitId, 0, "");
            advertisingManager.showRewardedWhenLoaded = false;
        }
    }

    @Override
    public final void onRewardedLoaded() {
        AdvertisingManagerImpl advertisingManager = this.manager;
        advertisingManager.rewardedLoading = false;
        AdvertisingManagerImpl.NativeOnAdUnitChangedStatus(advertisingManager.nativeHandle, advertisingManager.rewardedAdUnitId, 2);
        // A show requested while loading runs now.
        if (advertisingManager.showRewardedWhenLoaded) {
            advertisingManager.showRewardedVideo();
        }
    }
}
