/*
 * Receives load results for the manager's fullscreen slot. Each outcome clears fullscreenLoading
 * and reports a status. A show requested while loading, flagged by showFullscreenWhenLoaded, is
 * carried out on success or answered with a close event on failure.
 */
package app.ads;

import com.e1c.mobile.ads.google.AdvertisingManagerImpl;

import adcore.AdError;
import adload.FullscreenAd;
import adload.LoadCallback;

public final class AdLoadCallback extends LoadCallback {

    public final AdvertisingManagerImpl manager;

    public AdLoadCallback(AdvertisingManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public final void onAdDismissed(AdError adError) {
        AdvertisingManagerImpl advertisingManager = this.manager;
        advertisingManager.fullscreenLoading = false;
        AdvertisingManagerImpl.NativeOnAdUnitChangedStatus(advertisingManager.nativeHandle, advertisingManager.fullscreenAdUnitId, 0);
        // No ad was stored on this path, so a pending show is answered with a close event (amount
        // 0, empty type), and the flag is reset so the request is not answered twice.
        if (advertisingManager.showFullscreenWhenLoaded) {
            AdvertisingManagerImpl.NativeOnAdUnitClosed(advertisingManager.nativeHandle, advertisingManager.fullscreenAdUnitId, 0, "");
            advertisingManager.showFullscreenWhenLoaded = false;
        }
    }

    @Override
    public final void onAdLoaded(Object ad) {
        FullscreenAd fullscreenAd = (FullscreenAd) ad;
        AdvertisingManagerImpl advertisingManager = this.manager;
        // Stored before showFullscreenBanner is called, so a pending show finds the new ad in
        // fullscreenAd.
        advertisingManager.fullscreenAd = fullscreenAd;
        advertisingManager.fullscreenLoading = false;
        
        AdvertisingManagerImpl.NativeOnAdUnitChangedStatus(advertisingManager.nativeHandle, advertisingManager.fullscreenAdUnitId, 2);
        
        if (advertisingManager.showFullscreenWhenLoaded) {
            advertisingManager.showFullscreenBanner();
        }
    }
}
