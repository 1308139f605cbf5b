/*
 * Connects native code to the Google Mobile Ads SDK on Android. Static methods create, configure,
 * load, pause, resume and destroy a banner view that callers hold as a plain View. Each instance
 * handles one fullscreen ad and one rewarded ad for an Activity and a native handle. Fullscreen
 * and rewarded loads start only when their loading flag is clear, report the start to native code,
 * and hand the result to callback objects that receive this manager. A show call with no ad ready
 * starts a load and sets a show-when-loaded flag instead. The static initialized flag, written by
 * initialize, gates checkServices and is shared by every instance.
 */
package com.e1c.mobile.ads.google;

import playservices.ServicesAvailability;
import playservices.ServicesVersion;

import app.ads.AdEventTask;
import app.ads.AdLoadCallback;
import app.ads.BannerViewCallback;
import app.ads.NoOpAdListener;
import app.ads.RewardedAdLoadCallback;

import app.bridge.DispatchHolder;

import subscriptions.MultiTypeCallback;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.RemoteException;
import android.provider.Settings;
import android.view.View;

import androidx.annotation.Keep;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.internal.ads.Bl;
import com.google.android.gms.internal.ads.Mc_2;
import com.google.android.gms.internal.ads.Tc;
import com.google.android.gms.internal.ads.U9_2;
import com.google.android.gms.internal.ads.V6_2;
import com.google.android.gms.internal.ads.Yb_2;
import com.google.android.gms.internal.ads.n9_2;
import com.google.android.gms.internal.ads.s4_2;
import com.google.android.gms.internal.ads.u7_2;

import requests.AdDimensions;
import requests.AdRequestParams;
import requests.RequestSettings;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import adclient.AdsSettingsManager;
import ads.AdsConfig;
import adclient.ContentCallbackWrapper;
import adclient.InitializationTask;
import adclient.RemoteAdManager;
import adclient.RemoteSettingsClient;

import interstitial.FullscreenAd;

import metadata.MetaDataReader;

import testing.AdTestMode;

public class AdvertisingManagerImpl
{
    /**
     * Both ad unit ids start empty until the setters are called. In test mode the constructor also
     * replaces the SDK request settings, so that this device is listed as a test device.
     */
    @Keep
    public AdvertisingManagerImpl(Activity activity, long nativeHandle)
    {
        fullscreenAdUnitId = "";
        rewardedVideoAdUnitId = "";
        this.activity = activity;
        this.nativeHandle = nativeHandle;

        boolean testAd = AdTestMode.isActive(activity);
        if (testAd) {
            // register this device as a test device by the MD5 hash of its id
            String androidId = Settings.Secure.getString(activity.getContentResolver(), "android_id");
            // Without an android_id, a random UUID is used. Each of its two longs is written low
            // byte first, eight bytes each, at two hex digits per byte, giving 32 characters. For
            // example, a most-significant long whose low byte is 0x3a makes the string start with
            // "3a".
            if (null == androidId) {
                final StringBuilder uuid = new StringBuilder();
                final UUID randomId = UUID.randomUUID();
                long mostBits = randomId.getMostSignificantBits();
                long leastBits = randomId.getLeastSignificantBits();
                int i = 0;
                for (; i < 8; i++) {
                    byte b = (byte) (mostBits & 0xff);
                    mostBits = mostBits >> 8;
                    uuid.append(String.format("%02x", b));
                }
                // i carries on from 8, so this loop takes exactly the eight bytes of the
                // least-significant long.
                for (; i < 16; i++) {
                    byte b = (byte) (leastBits & 0xff);
                    leastBits = leastBits >> 8;
                    uuid.append(String.format("%02x", b));
                }
                androidId = uuid.toString();
            }
            String hash = "";
            try {
                MessageDigest md = MessageDigest.getInstance("MD5");
                md.update(androidId.getBytes());
                byte[] digest = md.digest();
                StringBuilder sb = new StringBuilder();
                // Each digest byte is masked to 0..255 and padded to two hex digits; for example,
                // 0x0a gives "a", then "0a". The 16-byte MD5 therefore yields 32 characters, which
                // are then uppercased to form the test device id.
                for (byte aDigest : digest) {
                    StringBuilder hex = new StringBuilder(Integer.toHexString(aDigest & 0xff));
                    while (hex.length() < 2) {
                        hex.insert(0, "0");
                    }
                    sb.append(hex);
                }
                hash = sb.toString();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            List<String> testDeviceIds = Collections.singletonList(hash.toUpperCase());
            ArrayList<String> newRequestConfigurationTestDevices = new ArrayList<>();
            newRequestConfigurationTestDevices.clear();
            if (testDeviceIds != null) {
                newRequestConfigurationTestDevices.addAll(testDeviceIds);
            }
            RequestSettings configuration = new RequestSettings(newRequestConfigurationTestDevices);
            AdsSettingsManager sdk = AdsSettingsManager.getInstance();
            // The settings are swapped under settingsLock, the same lock initialize holds while it
            // sets up the settings client, so the two cannot interleave.
            synchronized (sdk.settingsLock) {
                RequestSettings previous = (RequestSettings) sdk.requestSettings;
                sdk.requestSettings = configuration;
                if (null != sdk.settingsClient) {
                    previous.getClass();
                }
            }
        }
    }

    /**
     * The view is returned as a plain View, and the other static banner methods cast it back to
     * AdView, so only views made here should be passed to them.
     */
    @Keep
    static public View createBannerView(Activity activity)
    {
        AdView adView = new AdView(activity);
        adView.setAdSize(AdDimensions.bannerSize);
        return adView;
    }

    @Keep
    static public void setBannerAdId(View view, String unit, boolean test)
    {
        // A null view makes this method, and each other banner method, do nothing.
        if (null != view) {
            AdView adView = (AdView)view;
            boolean loading;
            try {
                // Asks the remote ad manager whether a load is running. A missing manager counts
                // as not loading, and a RemoteException is logged and also treated as not loading.
                RemoteAdManager adManager = adView.a.adManager;
                loading = null != adManager && adManager.isLoading();
            } catch (RemoteException e) {
                Tc.i("#007 Could not call remote method.", e);
                loading = false;
            }
            // The unit id is set at most once. The call is ignored while a load runs or once a
            // non-empty id exists, so a later, different unit has no effect on this view. With
            // test set, a fixed test unit id replaces unit.
            if (!loading && (null == adView.getAdUnitId() || adView.getAdUnitId().isEmpty())) {
                adView.setAdUnitId(test ? "ca-app-pub-3940256099942544/6300978111" : unit);
            }
        }
    }

    @SuppressLint("DefaultLocale")
    @Keep
    static public void requestNewBannerAd(View view, Activity activity, final long nativeHandle)
    {
        if (null != view) {
            AdView adView = (AdView)view;
            boolean loading;
            try {
                RemoteAdManager adManager = adView.a.adManager;
                loading = null != adManager && adManager.isLoading();
            } catch (RemoteException e) {
                Tc.i("#007 Could not call remote method.", e);
                loading = false;
            }
            // A banner that is already loading is left alone, so repeated calls do not stack
            // requests; otherwise a fresh listener bound to nativeHandle is installed before each
            // load.
            if (!loading) {

                // set adListener to native object
                adView.setAdListener(new BannerViewCallback(nativeHandle));

                DispatchHolder builder = new DispatchHolder(22);

                // request new banner ad
                adView.b(new AdRequestParams(builder));
            }
        }
    }

    @Keep
    static public void resumeBannerView(View view)
    {
        if (null != view) {
            ((AdView)view).d();
        }
    }

    @Keep
    static public void pauseBannerView(View view)
    {
        if (null != view) {
            ((AdView)view).c();
        }
    }

    @Keep
    static public void destroyBannerView(View view)
    {
        if (null != view) {
            AdView bannerView = (AdView)view;
            // The native-bound listener is replaced by one that does nothing before the view is
            // destroyed, so later banner events are not reported through nativeHandle.
            bannerView.setAdListener(new NoOpAdListener());
            bannerView.a();
        }
    }

    @Keep
    public void setFullscreenBannerId(String id)
    {
        // Only the id changes. An ad already held in fullscreenAd stays there and is shown as it
        // is; the new id takes effect from the next load.
        fullscreenAdUnitId = id;
    }

    @Keep
    public void setRewardedVideoId(String id)
    {
        rewardedVideoAdUnitId = id;
    }

    @Keep
    static public boolean initialize(Activity activity)
    {
        // initialized is set true first because checkServices also requires it, so the
        // availability check alone decides. It is then cleared while setup runs and set true again
        // only on success.
        initialized = true;
        if (checkServices(activity)) {
            initialized = false;
            // If the application id meta-data entry is absent, nothing is started and false is
            // returned.
            if (null != MetaDataReader.readString(activity, "com.google.android.gms.ads.APPLICATION_ID")) {

                // initialize ads sdk
                AdsSettingsManager sdk = AdsSettingsManager.getInstance();
                boolean alreadyStarted;
                synchronized (sdk.initLock) {
                    // skip if the sdk is already initializing or initialized
                    alreadyStarted = sdk.initializationStarted || sdk.initializationCompleted;
                    if (!alreadyStarted) {
                        sdk.initializationStarted = true;
                    }
                }
                if (!alreadyStarted) {
                    if (null == activity) {
                        throw new IllegalArgumentException("Context cannot be null.");
                    }
                    synchronized (sdk.settingsLock) {
                        try {
                            sdk.ensureClient(activity);
                            ((RemoteSettingsClient) sdk.settingsClient).setInitializationListener(new Bl(1, sdk));
                            ((RemoteSettingsClient) sdk.settingsClient).setAdapterFactory(new U9_2());
                            ((RequestSettings) sdk.requestSettings).getClass();
                            ((RequestSettings) sdk.requestSettings).getClass();
                        } catch (RemoteException e) {
                            Tc.h("MobileAdsSettingManager initialization failed", e);
                        }
                        V6_2.a(activity);
                        // Depending on two SDK flags, setup runs on one of two executors or, by
                        // default, directly on the calling thread. On the executor paths this
                        // method returns before setup finishes.
                        if ((Boolean) u7_2.a.s() && (Boolean) AdsConfig.instance.flags.get(V6_2.J9)) {
                            Tc.b("Initializing on bg thread");
                            Mc_2.a.execute(new InitializationTask(sdk, activity, 0));
                        } else if ((Boolean) u7_2.b.s() && (Boolean) AdsConfig.instance.flags.get(V6_2.J9)) {
                            Mc_2.b.execute(new InitializationTask(sdk, activity, 1));
                        } else {
                            Tc.b("Initializing on calling thread");
                            sdk.initializeSdk(activity);
                        }
                    }
                }
                initialized = true;
                return true;
            }
        }
        initialized = false;
        return false;
    }

    @Keep
    static public boolean checkServices(Activity activity)
    {
        // True only when the availability check returns 0 for ServicesVersion.MIN_VERSION and
        // initialized is set. After a failed initialize it stays false until initialize succeeds.
        return ServicesAvailability.INSTANCE.checkAvailability(activity.getApplicationContext(), ServicesVersion.MIN_VERSION) == 0 && initialized;
    }

    @Keep
    public void requestNewFullscreenBanner()
    {
        // fullscreenLoading is set here and blocks every further load until it is cleared again.
        if (!fullscreenLoading) {
            DispatchHolder builder = new DispatchHolder(22);
            AdRequestParams adRequest = new AdRequestParams(builder);
            String unit = fullscreenAdUnitId;
            // Test mode swaps in a fixed test unit for the load, but native code is still told the
            // configured fullscreenAdUnitId.
            if (AdTestMode.isActive(activity)) {
                unit = "ca-app-pub-3940256099942544/1033173712";
            }

            // report the loading status to native code
            NativeOnAdUnitChangedStatus(nativeHandle, fullscreenAdUnitId, 1);

            fullscreenLoading = true;
            // The previous ad is dropped before loading, so showFullscreenBanner cannot show a
            // stale ad while this load runs.
            fullscreenAd = null;
            FullscreenAd.load(activity, unit, adRequest, new AdLoadCallback(this));
        }
    }

    @Keep
    public void showFullscreenBanner()
    {
        // When an ad is held, it is shown and the pending flag is cleared. Otherwise a load is
        // requested, and if a load is now running (new or earlier), the ad is marked to be shown
        // once loaded.
        if (null != fullscreenAd) {
            showFullscreenWhenLoaded = false;
            AdEventTask contentCallback = new AdEventTask(this, 0);
            n9_2 loadedAd = (n9_2) fullscreenAd;
            try {
                // The content callback is attached through the ad's remote manager before show. A
                // missing manager skips this step and a RemoteException is only logged; the ad is
                // shown either way.
                RemoteAdManager adManager = loadedAd.c;
                if (null != adManager) {
                    adManager.setContentCallback(new ContentCallbackWrapper(contentCallback));
                }
            } catch (RemoteException e) {
                Tc.i("#007 Could not call remote method.", e);
            }
            fullscreenAd.show(activity);
        }
        else {
            requestNewFullscreenBanner();
            if (fullscreenLoading) {
                showFullscreenWhenLoaded = true;
            }
        }
    }

    @Keep
    public void requestNewRewardedVideo()
    {
        // Same guard as the fullscreen path: rewardedVideoLoading blocks further loads until it is
        // cleared. The previous ad is dropped before the new load, and native code gets the
        // configured id even in test mode.
        if (!rewardedVideoLoading) {
            DispatchHolder builder = new DispatchHolder(22);
            AdRequestParams adRequest = new AdRequestParams(builder);
            String unit = rewardedVideoAdUnitId;
            if (AdTestMode.isActive(activity)) {
                unit = "ca-app-pub-3940256099942544/5224354917";
            }

            // report the loading status to native code
            NativeOnAdUnitChangedStatus(nativeHandle, rewardedVideoAdUnitId, 1);

            rewardedVideoLoading = true;
            rewardedVideoAd = null;
            Yb_2.a(activity, unit, adRequest, new RewardedAdLoadCallback(this));
        }
    }

    @Keep
    public void showRewardedVideo()
    {
        if (null != rewardedVideoAd) {
            showRewardedWhenLoaded = false;
            Yb_2 videoAd = rewardedVideoAd;
            MultiTypeCallback contentCallback = new MultiTypeCallback(1, this);
            // An AdEventTask is placed on the ad before showing, while the MultiTypeCallback is
            // passed to the show call itself.
            videoAd.c.a = new AdEventTask(this, 1);
            Activity activityContext = activity;
            videoAd.b(activityContext, contentCallback);
        }
        else {
            requestNewRewardedVideo();
            if (rewardedVideoLoading) {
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
    /**
     * Null whenever no ad is ready to show; it is cleared each time a new fullscreen load starts.
     */
    public FullscreenAd fullscreenAd;
    public boolean fullscreenLoading;
    public boolean showFullscreenWhenLoaded;
    public String rewardedVideoAdUnitId;
    public Yb_2 rewardedVideoAd;
    public s4_2 rewardedVideoCallback;
    public boolean rewardedVideoLoading;
    public boolean showRewardedWhenLoaded;

    static public native void NativeOnAdViewStatusChanged(final long nativeHandle, final int viewStatus);
    /**
     * Implemented in native code, with nativeHandle identifying the native object. Status 1 is
     * sent when a fullscreen or rewarded load starts.
     */
    static public native void NativeOnAdUnitChangedStatus(final long nativeHandle, final String unitId, final int status);
    static public native void NativeOnAdUnitClosed(final long nativeHandle, final String unitId, final int rewarded, final String asset);
}
