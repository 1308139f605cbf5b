/*
 * Each banner callback becomes one NativeOnAdViewStatusChanged call: closed and failed send 0,
 * loaded sends 2 and opened sends 3. No status 1 is sent from here.
 */
package listeners;

import com.e1c.mobile.ads.huawei.AdvertisingManagerImpl;
import com.huawei.hms.ads.AdListener;

/**
 * Forwards banner events to the native side through the handle fixed at construction.
 */
public final class BannerAdListener extends AdListener {
    public final long nativeHandle;

    public BannerAdListener(long nativeHandle) {
        this.nativeHandle = nativeHandle;
    }

    @Override
    public final void onAdClosed() {
        AdvertisingManagerImpl.NativeOnAdViewStatusChanged(this.nativeHandle, 0);
    }

    /**
     * The error is not forwarded; this reports the same value 0 as onAdClosed.
     */
    @Override
    public final void onAdFailed(int errorCode) {
        AdvertisingManagerImpl.NativeOnAdViewStatusChanged(this.nativeHandle, 0);
    }

    @Override
    public final void onAdLoaded() {
        AdvertisingManagerImpl.NativeOnAdViewStatusChanged(this.nativeHandle, 2);
    }

    @Override
    public final void onAdOpened() {
        AdvertisingManagerImpl.NativeOnAdViewStatusChanged(this.nativeHandle, 3);
    }
}
