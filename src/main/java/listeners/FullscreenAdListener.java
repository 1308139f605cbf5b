/*
 * Turns interstitial callbacks into unit-status reports for fullscreenAdUnitId: 0 on failure and
 * close, 2 on load, 3 on open. showFullscreenWhenLoaded ties a show request to the load:
 * onAdLoaded starts the show, and onAdFailed ends it with a close.
 */
package listeners;

import com.e1c.mobile.ads.huawei.AdvertisingManagerImpl;
import com.huawei.hms.ads.AdListener;

/**
 * Load and show events of the interstitial ad, reported for the configured unit id. The ad object
 * stays with the manager and is loaded again for the next show.
 */
public final class FullscreenAdListener extends AdListener {

    public final AdvertisingManagerImpl manager;

    public FullscreenAdListener(AdvertisingManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public final void onAdFailed(int errorCode) {
        // Status goes back to 0 before any pending show is closed.
        AdvertisingManagerImpl.NativeOnAdUnitChangedStatus(manager.nativeHandle, manager.fullscreenAdUnitId, 0);
        // A show was requested before loading failed, so it is ended with a close event carrying
        // amount 0 and type "". Clearing the flag keeps this from happening twice.
        if (manager.showFullscreenWhenLoaded) {
            AdvertisingManagerImpl.NativeOnAdUnitClosed(manager.nativeHandle, manager.fullscreenAdUnitId, 0, "");
            manager.showFullscreenWhenLoaded = false;
        }
    }

    @Override
    public final void onAdLoaded() {
        AdvertisingManagerImpl.NativeOnAdUnitChangedStatus(manager.nativeHandle, manager.fullscreenAdUnitId, 2);
        // A show requested while loading starts here.
        if (manager.showFullscreenWhenLoaded) {
            manager.showFullscreenBanner();
        }
    }

    @Override
    public final void onAdOpened() {
        // Status 3 marks the ad as showing.
        AdvertisingManagerImpl.NativeOnAdUnitChangedStatus(manager.nativeHandle, manager.fullscreenAdUnitId, 3);
    }

    @Override
    public final void onAdClosed() {
        // Status 0 is reported before the close event. The close always carries amount 0 and type
        // "", since this listener has no reward to report.
        AdvertisingManagerImpl.NativeOnAdUnitChangedStatus(manager.nativeHandle, manager.fullscreenAdUnitId, 0);
        AdvertisingManagerImpl.NativeOnAdUnitClosed(manager.nativeHandle, manager.fullscreenAdUnitId, 0, "");
    }
}
