/*
 * Exercises the Huawei ads wrapper through the same static banner helpers and instance manager as
 * the Google one. It checks the same engine calls and the same status numbers, read after
 * settled() drains the main looper. Unlike the Google wrapper, a fullscreen show with nothing
 * loaded loads the ad and shows it in one pass. In test mode the wrapper loads the test unit but
 * still reports the configured id.
 */
package com.e1c.mobile.ads.huawei;

import android.content.pm.ApplicationInfo;
import android.view.View;

import com.e1c.mobile.App;
import com.huawei.hms.ads.banner.BannerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import testing.EngineLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdvertisingManagerImplTest {
    @Rule
    public final EngineLog engine = new EngineLog();

    private App app;
    private AdvertisingManagerImpl manager;

    @Before
    public void start() {
        app = Robolectric.buildActivity(App.class).setup().get();
        manager = new AdvertisingManagerImpl(app, 7);
    }

    private List<String> settled() {
        ShadowLooper.idleMainLooper();
        return engine.calls();
    }

    @Test
    public void initializesAndChecksServices() {
        // Resets the static flag, so checkServices is false until initialize succeeds.
        AdvertisingManagerImpl.initialized = false;
        assertFalse(AdvertisingManagerImpl.checkServices(app));
        assertTrue(AdvertisingManagerImpl.initialize(app));
        assertTrue(AdvertisingManagerImpl.checkServices(app));
    }

    @Test
    public void bannerLoadsOpensAndFailsWithoutId() {
        View view = AdvertisingManagerImpl.createBannerView(app);
        AdvertisingManagerImpl.setBannerAdId(view, "b1", false);
        // A banner keeps its first id: a second set, even with true, does not replace "b1".
        AdvertisingManagerImpl.setBannerAdId(view, "b2", true);
        assertEquals("b1", ((BannerView) view).getAdId());
        AdvertisingManagerImpl.requestNewBannerAd(view, app, 5);
        AdvertisingManagerImpl.pauseBannerView(view);
        AdvertisingManagerImpl.resumeBannerView(view);
        // Pause and resume add no calls, so only the load (2) is logged.
        assertEquals("[AdvertisingManagerImpl.NativeOnAdViewStatusChanged(5, 2)]", settled().toString());
        // Together, the click and the destroy add 3 and 0 for handle 5.
        view.performClick();
        AdvertisingManagerImpl.destroyBannerView(view);
        View other = AdvertisingManagerImpl.createBannerView(app);
        // A null id set with true selects the fixed test id.
        AdvertisingManagerImpl.setBannerAdId(other, null, true);
        assertEquals("testw6vs28auh3", ((BannerView) other).getAdId());
        // A new view with no id fails its load and reports 0 for handle 6.
        AdvertisingManagerImpl.requestNewBannerAd(AdvertisingManagerImpl.createBannerView(app), app, 6);
        assertEquals("[AdvertisingManagerImpl.NativeOnAdViewStatusChanged(5, 2), AdvertisingManagerImpl.NativeOnAdViewStatusChanged(5, 3), "
                + "AdvertisingManagerImpl.NativeOnAdViewStatusChanged(5, 0), AdvertisingManagerImpl.NativeOnAdViewStatusChanged(6, 0)]", settled().toString());
    }

    @Test
    public void interstitialShownBeforeLoadOpensAndCloses() {
        manager.setFullscreenBannerId("i1");
        // A show before any load logs the whole run for "i1": 1 and 2 for the load, then 3, 0 and
        // a close with 0 and "".
        manager.showFullscreenBanner();
        assertEquals("[AdvertisingManagerImpl.NativeOnAdUnitChangedStatus(7, \"i1\", 1), AdvertisingManagerImpl.NativeOnAdUnitChangedStatus(7, \"i1\", 2), "
                + "AdvertisingManagerImpl.NativeOnAdUnitChangedStatus(7, \"i1\", 3), AdvertisingManagerImpl.NativeOnAdUnitChangedStatus(7, \"i1\", 0), "
                + "AdvertisingManagerImpl.NativeOnAdUnitClosed(7, \"i1\", 0, \"\")]", settled().toString());
    }

    @Test
    public void rewardedVideoReportsTheRewardOnClose() {
        manager.setRewardedVideoId("r1");
        manager.requestNewRewardedVideo();
        // A second request while the first is loading adds no calls.
        manager.requestNewRewardedVideo();
        assertEquals("[AdvertisingManagerImpl.NativeOnAdUnitChangedStatus(7, \"r1\", 1), AdvertisingManagerImpl.NativeOnAdUnitChangedStatus(7, \"r1\", 2)]", settled().toString());
        manager.showRewardedVideo();
        // Entries 3 and 4 follow the show: 0, then a close with reward flag 1 and "reward".
        assertEquals("[AdvertisingManagerImpl.NativeOnAdUnitChangedStatus(7, \"r1\", 0), AdvertisingManagerImpl.NativeOnAdUnitClosed(7, \"r1\", 1, \"reward\")]",
                settled().subList(3, 5).toString());
    }

    @Test
    public void failedLoadsReportStatusZeroAndClosePendingShows() {
        manager.showRewardedVideo();
        // The rewarded show starts a load, which fails with an empty id and closes the pending
        // show. The fullscreen request then fails with 0.
        manager.requestNewFullscreenBanner();
        assertEquals("[AdvertisingManagerImpl.NativeOnAdUnitChangedStatus(7, \"\", 1), AdvertisingManagerImpl.NativeOnAdUnitChangedStatus(7, \"\", 1), "
                + "AdvertisingManagerImpl.NativeOnAdUnitChangedStatus(7, \"\", 0), AdvertisingManagerImpl.NativeOnAdUnitClosed(7, \"\", 0, \"\"), "
                + "AdvertisingManagerImpl.NativeOnAdUnitChangedStatus(7, \"\", 0)]", settled().toString());
        assertFalse(manager.rewardedLoading);
    }

    @Test
    public void testModeLoadsTheTestUnitButReportsTheConfiguredId() {
        // The debuggable flag turns on test mode, so the empty-id unit loads (2) but is still
        // reported as "".
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        manager.requestNewFullscreenBanner();
        assertEquals("[AdvertisingManagerImpl.NativeOnAdUnitChangedStatus(7, \"\", 1), AdvertisingManagerImpl.NativeOnAdUnitChangedStatus(7, \"\", 2)]", settled().toString());
    }
}
