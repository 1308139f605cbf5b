/*
 * Reports open as status 3, and close as status 0 followed by a close event carrying the reward
 * that onRewarded stored on the manager in between.
 */
package listeners;

import com.e1c.mobile.ads.huawei.AdvertisingManagerImpl;
import com.huawei.hms.ads.reward.Reward;
import com.huawei.hms.ads.reward.RewardAdStatusListener;

/**
 * Show events of the rewarded ad. The reward granted while it is shown is kept on the manager and
 * reported with the close.
 */
public final class RewardAdShowListener extends RewardAdStatusListener {

    public final AdvertisingManagerImpl manager;

    public RewardAdShowListener(AdvertisingManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public final void onRewardAdOpened() {
        AdvertisingManagerImpl.NativeOnAdUnitChangedStatus(manager.nativeHandle, manager.rewardedAdUnitId, 3);
    }

    @Override
    public final void onRewarded(Reward reward) {
        // A second reward before the close replaces the first, so only the last is reported.
        manager.reward = reward;
    }

    /**
     * Without a reward the close carries amount 0 and type "". The reward is cleared after it is
     * reported, so a later close without a new reward reports 0 and "".
     */
    @Override
    public final void onRewardAdClosed() {
        // Status 0 always goes out before the close event.
        AdvertisingManagerImpl.NativeOnAdUnitChangedStatus(manager.nativeHandle, manager.rewardedAdUnitId, 0);
        Reward reward = manager.reward;
        if (reward != null) {
            // getAmount and getName give the amount and type sent with the close.
            AdvertisingManagerImpl.NativeOnAdUnitClosed(manager.nativeHandle, manager.rewardedAdUnitId, reward.getAmount(), reward.getName());
            manager.reward = null;
        } else {
            AdvertisingManagerImpl.NativeOnAdUnitClosed(manager.nativeHandle, manager.rewardedAdUnitId, 0, "");
        }
    }
}
