/*
 * Connects native code to the Huawei Mobile Services ads SDK. Static methods create and drive a
 * smart-size banner view held as a plain View. Each instance builds one InterstitialAd and one
 * RewardAd on first use, reports load starts to native code, and passes this manager to the
 * listeners. The fullscreen path asks the ad object whether it is loading, while the rewarded path
 * keeps its own rewardedLoading flag. A show call with nothing loaded starts a load and sets a
 * show-when-loaded flag.
 */
package com.e1c.mobile.ads.huawei;

import listeners.BannerAdListener;
import listeners.FullscreenAdListener;
import listeners.RewardAdLoadListener;
import listeners.RewardAdShowListener;

import hmstesting.HmsAdTestMode;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;

import androidx.annotation.Keep;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.HwAds;
import com.huawei.hms.ads.InterstitialAd;
import com.huawei.hms.ads.banner.BannerView;
import com.huawei.hms.ads.reward.Reward;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.api.HuaweiApiAvailability;

public class AdvertisingManagerImpl
{
    @Keep
    public AdvertisingManagerImpl(Activity activity, long nativeHandle)
    {
        this.activity = activity;
        this.nativeHandle = nativeHandle;
        fullscreenAdUnitId = "";
        rewardedAdUnitId = "";
    }

    @Keep
    static public View createBannerView(Activity activity)
    {
        BannerView bannerView = new BannerView(activity);
        bannerView.setBannerAdSize(BannerAdSize.BANNER_SIZE_SMART);
        return bannerView;
    }

    @Keep
    static public void setBannerAdId(View view, String unit, boolean test)
    {
        if (null != view) {
            BannerView bannerView = (BannerView)view;
            // The id is set only when no load is running and no id has been set yet, so the first
            // id sticks; the test flag picks a fixed test id.
            if (!bannerView.isLoading() && null == bannerView.getAdId()) {
                bannerView.setAdId(test ? "testw6vs28auh3" : unit);
            }
        }
    }

    @SuppressLint("DefaultLocale")
    @Keep
    static public void requestNewBannerAd(View view, Activity activity, final long nativeHandle)
    {
        if (null != view) {
            BannerView bannerView = (BannerView)view;
            // A banner that is already loading is left alone; otherwise a listener bound to
            // nativeHandle is installed before each load.
            if (!bannerView.isLoading()) {

                // set listener banner callbacks
                bannerView.setAdListener(new BannerAdListener(nativeHandle));

                // request new banner ad
                bannerView.loadAd(new AdParam.Builder().build());
            }
        }
    }

    @Keep
    static public void pauseBannerView(View view)
    {
        if (null != view) {
            ((BannerView)view).pause();
        }
    }

    @Keep
    static public void resumeBannerView(View view)
    {
        if (null != view) {
            ((BannerView)view).resume();
        }
    }

    @Keep
    static public void destroyBannerView(View view)
    {
        if (null != view) {
            ((BannerView)view).destroy();
        }
    }

    @Keep
    public void setFullscreenBannerId(String id)
    {
        fullscreenAdUnitId = id;
        // Dropping the ad makes the next request or show build a new InterstitialAd with this id,
        // since the id is applied only when the ad is created.
        fullscreenAd = null;
    }

    @Keep
    public void setRewardedVideoId(String id)
    {
        rewardedAdUnitId = id;
        // The RewardAd takes its unit in its constructor, so it is dropped to be rebuilt with the
        // new id.
        rewardedAd = null;
    }

    /**
     * Without the services, or on any Throwable from HwAds.init, initialized is left false and this
     * returns false.
     */
    @Keep
    static public boolean initialize(Activity activity)
    {
        // Set true first because checkServices also requires initialized, so only the services
        // availability check decides here.
        initialized = true;
        if (checkServices(activity)) {
            initialized = false;
            try {
                HwAds.init(activity);
                initialized = true;
                return true;
            } catch (Throwable ignore) {
            }
        }
        initialized = false;
        return false;
    }

    @Keep
    static public boolean checkServices(Activity activity)
    {
        // True only when services are available (result 0) and initialized is set.
        return HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(activity) == 0 && initialized;
    }

    @Keep
    public void requestNewFullscreenBanner()
    {
        // The ad object is created once and reused; test mode swaps in a fixed test id at
        // creation.
        if (null == fullscreenAd) {
            String unit = fullscreenAdUnitId;
            if (HmsAdTestMode.isActive(activity)) {
                unit = "teste9ih9j0rc3";
            }
            fullscreenAd = new InterstitialAd(activity);
            fullscreenAd.setAdId(unit);
            fullscreenAd.setAdListener(new FullscreenAdListener(this));
        }
        if (!fullscreenAd.isLoading()) {

            // Native code gets the configured id even when the ad was created with the test id.
            String unit = fullscreenAdUnitId;

            // report the loading status to native code
            NativeOnAdUnitChangedStatus(nativeHandle, unit, 1);

            fullscreenAd.loadAd(new AdParam.Builder().build());
        }
    }

    @Keep
    public void showFullscreenBanner()
    {
        Activity activityContext = activity;
        if (null == fullscreenAd) {
            String unit = fullscreenAdUnitId;
            if (HmsAdTestMode.isActive(activityContext)) {
                unit = "teste9ih9j0rc3";
            }
            fullscreenAd = new InterstitialAd(activityContext);
            fullscreenAd.setAdId(unit);
            fullscreenAd.setAdListener(new FullscreenAdListener(this));
        }
        // A loaded ad is shown. Otherwise a load is requested, and the ad is marked to show once
        // loaded if the interstitial then reports that it is loading.
        if (fullscreenAd.isLoaded()) {
            showFullscreenWhenLoaded = false;
            fullscreenAd.show(activityContext);
        }
        else {
            requestNewFullscreenBanner();
            if (fullscreenAd.isLoading()) {
                showFullscreenWhenLoaded = true;
            }
        }
    }

    @Keep
    public void requestNewRewardedVideo()
    {
        Activity activityContext = activity;
        if (null == rewardedAd) {
            String unit = rewardedAdUnitId;
            if (HmsAdTestMode.isActive(activityContext)) {
                unit = "testx9dtjwj8hp";
            }
            rewardedAd = new RewardAd(activityContext, unit);
        }
        // Guarded by rewardedLoading rather than the ad's own state. The flag is set here, and no
        // new load starts until it is cleared.
        if (!rewardedLoading) {

            // report the loading status to native code
            NativeOnAdUnitChangedStatus(nativeHandle, rewardedAdUnitId, 1);

            rewardedLoading = true;
            rewardedAd.loadAd(new AdParam.Builder().build(), new RewardAdLoadListener(this));
        }
    }

    @Keep
    public void showRewardedVideo()
    {
        Activity activityContext = activity;
        if (null == rewardedAd) {
            String unit = rewardedAdUnitId;
            if (HmsAdTestMode.isActive(activityContext)) {
                unit = "testx9dtjwj8hp";
            }
            rewardedAd = new RewardAd(activityContext, unit);
        }
        // The pending flag is cleared only after show is called. When nothing is loaded, it is set
        // if a load is now running.
        if (rewardedAd.isLoaded()) {
            rewardedAd.show(activityContext, new RewardAdShowListener(this));
            showRewardedWhenLoaded = false;
        }
        else {
            requestNewRewardedVideo();
            if (rewardedLoading) {
                showRewardedWhenLoaded = true;
            }
        }
    }

    /**
     * Static, so it is shared by all instances and the static methods; only initialize writes it.
     */
    public static boolean initialized;
    public final Activity activity;
    public final long nativeHandle;
    public String fullscreenAdUnitId;
    public InterstitialAd fullscreenAd;
    public boolean showFullscreenWhenLoaded;
    public String rewardedAdUnitId;
    public RewardAd rewardedAd;
    public boolean rewardedLoading;
    public boolean showRewardedWhenLoaded;
    public Reward reward;

    static public native void NativeOnAdViewStatusChanged(final long nativeHandle, final int viewStatus);
    /**
     * Implemented in native code, with nativeHandle identifying the native object. Status 1 is
     * sent when a fullscreen or rewarded load starts.
     */
    static public native void NativeOnAdUnitChangedStatus(final long nativeHandle, final String unitId, final int status);
    static public native void NativeOnAdUnitClosed(final long nativeHandle, final String unitId, final int rewarded, final String asset);
}
