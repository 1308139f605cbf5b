/*
 * Receives load results for the manager's rewarded-video slot, in the same way as the fullscreen
 * load callback. Both outcomes clear rewardedVideoLoading and report a status. A show requested
 * during loading is run on success or closed out on failure.
 */
package app.ads;

import com.e1c.mobile.ads.google.AdvertisingManagerImpl;
import com.google.android.gms.internal.ads.Yb_2;

import adcore.AdError;
import adload.LoadCallback;

public final class RewardedAdLoadCallback extends LoadCallback {

    public final AdvertisingManagerImpl manager;

    public RewardedAdLoadCallback(AdvertisingManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public final void onAdDismissed(AdError adError) {
        AdvertisingManagerImpl advertisingManager = this.manager;
        advertisingManager.rewardedVideoLoading = false;
        AdvertisingManagerImpl.NativeOnAdUnitChangedStatus(advertisingManager.nativeHandle, advertisingManager.rewardedVideoAdUnitId, 0);
        // Answers a pending show with a close event carrying amount 0 and an empty type, then
        // resets the flag so the request is not answered again.
        if (advertisingManager.showRewardedWhenLoaded) {
            AdvertisingManagerImpl.NativeOnAdUnitClosed(advertisingManager.nativeHandle, advertisingManager.rewardedVideoAdUnitId, 0, "");
            advertisingManager.showRewardedWhenLoaded = false;
        }
    }

    @Override
    public final void onAdLoaded(Object ad) {
        Yb_2 rewardedAd = (Yb_2) ad;
        AdvertisingManagerImpl advertisingManager = this.manager;
        // Set before showRewardedVideo runs, so a pending show finds the loaded ad.
        advertisingManager.rewardedVideoAd = rewardedAd;
        advertisingManager.rewardedVideoLoading = false;
        AdvertisingManagerImpl.NativeOnAdUnitChangedStatus(advertisingManager.nativeHandle, advertisingManager.rewardedVideoAdUnitId, 2);
        if (advertisingManager.showRewardedWhenLoaded) {
            advertisingManager.showRewardedVideo();
        }
    }
}
