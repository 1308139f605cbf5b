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
        AdvertisingManagerImpl.NativeOnAdUnitChangedStatus(this.manager.nativeHandle, this.manager.rewardedAdUnitId, 3);
    }

    @Override
    public final void onRewarded(Reward reward) {
        this.manager.reward = reward;
    }

    /**
     * Without a reward the close carries amount 0 and type "". The reward is cleared after it is
     * reported, so a later close without a new reward reports 0 and "".
     */
    @Override
    public final void onRewardAdClosed() {
        AdvertisingManagerImpl advertisingManager = this.manager;
        AdvertisingManagerImpl.NativeOnAdUnitChangedStatus(advertisingManager.nativeHandle, advertisingManager.rewardedAdUnitId, 0);
        Reward reward = advertisingManager.reward;
        if (reward != null) {
            AdvertisingManagerImpl.NativeOnAdUnitClosed(advertisingManager.nativeHandle, advertisingManager.rewardedAdUnitId, reward.getAmount(), reward.getName());
            advertisingManager.reward = null;
        } else {
            AdvertisingManagerImpl.NativeOnAdUnitClosed(advertisingManager.nativeHandle, advertisingManager.rewardedAdUnitId, 0, "");
        }
    }
}
