/*
 * Exercises the Google Mobile Ads wrapper in three parts: its static banner helpers, one manager
 * instance for the fullscreen and rewarded units, and SDK setup with test-device registration.
 * Results reach the engine as NativeOnAdUnitChangedStatus(handle, id, status),
 * NativeOnAdUnitClosed and NativeOnAdViewStatusChanged. Ad callbacks are posted to the main
 * looper, so settled() drains that looper before the log is read. In the expected sequences,
 * status 1 follows a request, 2 a completed load, 3 a show or click, and 0 a close or a failure.
 */
package com.e1c.mobile.ads.google;

import android.content.pm.ApplicationInfo;
import android.provider.Settings;
import android.view.View;

import com.e1c.mobile.App;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.internal.ads.n9_2;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.List;

import adclient.AdsSettingsManager;
import testing.EngineLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdvertisingManagerImplTest {
    /**
     * The test-device id that every ad request built here is expected to carry.
     */
    private static final String EMULATOR = "B3EEABB8EE11C2BE770B684D95219ECB";

    @Rule
    public final EngineLog engine = new EngineLog();

    private App app;
    private AdvertisingManagerImpl manager;

    @Before
    public void start() {
        app = Robolectric.buildActivity(App.class).setup().get();
        // Handle 7 is the first argument of every unit call this manager reports.
        manager = new AdvertisingManagerImpl(app, 7);
    }

    /**
     * Drains the main looper first, so every posted ad callback is in the log before it is
     * returned.
     */
    private List<String> settled() {
        ShadowLooper.idleMainLooper();
        return engine.calls();
    }

    @Test
    public void testModeRegistersTheDeviceByItsIdsMd5AndLoadsTheTestUnit() throws Exception {
        AdsSettingsManager sdk = AdsSettingsManager.getInstance();
        // Marking the app debuggable puts the next manager into test mode.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        Settings.Secure.putString(app.getContentResolver(), "android_id", "0123456789abcdef");
        manager = new AdvertisingManagerImpl(app, 7);
        // The expected id is the uppercase hex MD5 of the android_id. %032X pads it to 32 digits,
        // because BigInteger drops leading zeros.
        byte[] md5 = MessageDigest.getInstance("MD5").digest("0123456789abcdef".getBytes());
        assertEquals(Collections.singletonList(String.format("%032X", new BigInteger(1, md5))), sdk.requestSettings.testDeviceIds);
        // With no android_id, an id of the same 32-hex-digit form is still registered.
        Settings.Secure.putString(app.getContentResolver(), "android_id", null);
        new AdvertisingManagerImpl(app, 8);
        assertTrue(sdk.requestSettings.testDeviceIds.get(0).matches("[0-9A-F]{32}"));
        // In test mode a unit with an empty id still loads: it reports "" with 1 and then 2, not a
        // failure.
        manager.requestNewFullscreenBanner();
        assertEquals("[AdvertisingManagerImpl.NativeOnAdUnitChangedStatus(7, \"\", 1), AdvertisingManagerImpl.NativeOnAdUnitChangedStatus(7, \"\", 2)]", settled().toString());
    }

    @Test
    public void initializesTheSdkOnceAndChecksServices() {
        // Resets the static flag, so checkServices reports false until initialize has run.
        AdvertisingManagerImpl.initialized = false;
        assertFalse(AdvertisingManagerImpl.checkServices(app));
        assertTrue(AdvertisingManagerImpl.initialize(app));
        AdsSettingsManager sdk = AdsSettingsManager.getInstance();
        assertTrue(sdk.initializationCompleted);
        // A second initialize also returns true.
        assertTrue(AdvertisingManagerImpl.initialize(app));
        assertTrue(AdvertisingManagerImpl.checkServices(app));
    }

    @Test
    public void bannerLoadsOpensClosesAndFailsWithoutId() {
        View view = AdvertisingManagerImpl.createBannerView(app);
        AdvertisingManagerImpl.setBannerAdId(view, "b1", false);
        // Once a banner has an id, setting a second one with false keeps the first.
        AdvertisingManagerImpl.setBannerAdId(view, "b2", false);
        assertEquals("b1", ((AdView) view).getAdUnitId());
        AdvertisingManagerImpl.requestNewBannerAd(view, app, 5);
        assertTrue(((AdView) view).a.adManager.request.testDevices.contains(EMULATOR));
        AdvertisingManagerImpl.pauseBannerView(view);
        AdvertisingManagerImpl.resumeBannerView(view);
        // Pause and resume add no calls, so the log holds only the load (2) for handle 5.
        assertEquals("[AdvertisingManagerImpl.NativeOnAdViewStatusChanged(5, 2)]", settled().toString());
        // A click adds status 3 for handle 5.
        view.performClick();
        AdvertisingManagerImpl.destroyBannerView(view);
        View other = AdvertisingManagerImpl.createBannerView(app);
        AdvertisingManagerImpl.requestNewBannerAd(other, app, 6);
        // An id set with true after the request has started is not applied. The load with no id
        // then fails and reports 0 for handle 6.
        AdvertisingManagerImpl.setBannerAdId(other, "b3", true);
        assertNull(((AdView) other).getAdUnitId());
        assertEquals("[AdvertisingManagerImpl.NativeOnAdViewStatusChanged(5, 2), AdvertisingManagerImpl.NativeOnAdViewStatusChanged(5, 3), "
                + "AdvertisingManagerImpl.NativeOnAdViewStatusChanged(6, 0)]", settled().toString());
        // A null id set with true selects the fixed test unit id.
        AdvertisingManagerImpl.setBannerAdId(other, null, true);
        assertEquals("ca-app-pub-3940256099942544/6300978111", ((AdView) other).getAdUnitId());
    }

    @Test
    public void interstitialOpensClosesFailsToShowTwiceAndWaitsForALoad() {
        manager.setFullscreenBannerId("i1");
        manager.requestNewFullscreenBanner();
        // The request logs 1 and then 2 for "i1".
        assertEquals(2, settled().size());
        assertTrue(((n9_2) manager.fullscreenAd).c.request.testDevices.contains(EMULATOR));
        // The first show displays the loaded ad: 3, 0 and a close with 0 and "". The later shows
        // find no ad. A load starts (1), one show is answered at once with 0 and a close, and when
        // the load ends (2) the ad is shown and closed (3, 0, close).
        manager.showFullscreenBanner();
        manager.showFullscreenBanner();
        manager.showFullscreenBanner();
        assertEquals("[AdvertisingManagerImpl.NativeOnAdUnitChangedStatus(7, \"i1\", 1), AdvertisingManagerImpl.NativeOnAdUnitChangedStatus(7, \"i1\", 2), "
                + "AdvertisingManagerImpl.NativeOnAdUnitChangedStatus(7, \"i1\", 3), AdvertisingManagerImpl.NativeOnAdUnitChangedStatus(7, \"i1\", 0), "
                + "AdvertisingManagerImpl.NativeOnAdUnitClosed(7, \"i1\", 0, \"\"), AdvertisingManagerImpl.NativeOnAdUnitChangedStatus(7, \"i1\", 1), "
                + "AdvertisingManagerImpl.NativeOnAdUnitChangedStatus(7, \"i1\", 0), AdvertisingManagerImpl.NativeOnAdUnitClosed(7, \"i1\", 0, \"\"), "
                + "AdvertisingManagerImpl.NativeOnAdUnitChangedStatus(7, \"i1\", 2), AdvertisingManagerImpl.NativeOnAdUnitChangedStatus(7, \"i1\", 3), "
                + "AdvertisingManagerImpl.NativeOnAdUnitChangedStatus(7, \"i1\", 0), AdvertisingManagerImpl.NativeOnAdUnitClosed(7, \"i1\", 0, \"\")]", settled().toString());
    }

    @Test
    public void rewardedVideoReportsTheRewardOnClose() {
        manager.setRewardedVideoId("r1");
        manager.requestNewRewardedVideo();
        // A second request while the first is loading adds no calls.
        manager.requestNewRewardedVideo();
        assertEquals("[AdvertisingManagerImpl.NativeOnAdUnitChangedStatus(7, \"r1\", 1), AdvertisingManagerImpl.NativeOnAdUnitChangedStatus(7, \"r1\", 2)]", settled().toString());
        manager.showRewardedVideo();
        // Entries 2 to 4 follow the show: 3, 0, then a close with reward flag 1 and the text
        // "reward".
        assertEquals("[AdvertisingManagerImpl.NativeOnAdUnitChangedStatus(7, \"r1\", 3), AdvertisingManagerImpl.NativeOnAdUnitChangedStatus(7, \"r1\", 0), "
                + "AdvertisingManagerImpl.NativeOnAdUnitClosed(7, \"r1\", 1, \"reward\")]", settled().subList(2, 5).toString());
        // The callback is cleared once the close has been reported.
        assertNull(manager.rewardedVideoCallback);
    }

    @Test
    public void failedLoadsReportStatusZeroAndClosePendingShows() {
        // A show with nothing loaded starts a load (1) and waits for it. Both empty-id loads then
        // fail: the rewarded one reports 0 and closes the pending show, and the fullscreen one
        // reports 0.
        manager.showRewardedVideo();
        manager.requestNewFullscreenBanner();
        assertEquals("[AdvertisingManagerImpl.NativeOnAdUnitChangedStatus(7, \"\", 1), AdvertisingManagerImpl.NativeOnAdUnitChangedStatus(7, \"\", 1), "
                + "AdvertisingManagerImpl.NativeOnAdUnitChangedStatus(7, \"\", 0), AdvertisingManagerImpl.NativeOnAdUnitClosed(7, \"\", 0, \"\"), "
                + "AdvertisingManagerImpl.NativeOnAdUnitChangedStatus(7, \"\", 0)]", settled().toString());
        // A failed load clears both the loading flag and the pending show.
        assertFalse(manager.rewardedVideoLoading || manager.showRewardedWhenLoaded);
    }
}
