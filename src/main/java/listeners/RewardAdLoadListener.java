/*
 * Reports load results of the rewarded unit as status 0 or 2. It settles a show requested during
 * the load through showRewardedWhenLoaded: a success starts the show, and a failure ends it with a
 * close.
 */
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
        // Cleared before anything else, so the flag is already false when the status is reported
        // and when showRewardedVideo runs.
        manager.rewardedLoading = false;
        AdvertisingManagerImpl.NativeOnAdUnitChangedStatus(manager.nativeHandle, manager.rewardedAdUnitId, 0);
        // A show pending when loading failed is closed with amount 0 and type "", then the flag is
        // cleared so it is not closed twice.
        if (manager.showRewardedWhenLoaded) {
            AdvertisingManagerImpl.NativeOnAdUnitClosed(manager.nativeHandle, manager.rewardedAdUnitId, 0, "");
            manager.showRewardedWhenLoaded = false;
        }
    }

    @Override
    public final void onRewardedLoaded() {
        manager.rewardedLoading = false;
        AdvertisingManagerImpl.NativeOnAdUnitChangedStatus(manager.nativeHandle, manager.rewardedAdUnitId, 2);
        // A show requested while loading runs now.
        if (manager.showRewardedWhenLoaded) {
            // Only the failure path clears showRewardedWhenLoaded here; on success it stays as it
            // was when showRewardedVideo is called.
            manager.showRewardedVideo();
        }
    }
}
