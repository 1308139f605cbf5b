/*
 * Forwards banner view events to the native side for the view identified by nativeHandle, each as
 * a status code: changed and ready both send 0, loaded sends 2 and opened sends 3.
 */
package app.ads;

import com.e1c.mobile.ads.google.AdvertisingManagerImpl;

import adcore.AdError;
import adcore.AdListener;

public final class BannerViewCallback extends AdListener {
    public final long nativeHandle;

    public BannerViewCallback(long nativeHandle) {
        this.nativeHandle = nativeHandle;
    }

    @Override
    public final void onAdViewChanged() {
        AdvertisingManagerImpl.NativeOnAdViewStatusChanged(this.nativeHandle, 0);
    }

    @Override
    public final void onAdViewReady(AdError adError) {
        AdvertisingManagerImpl.NativeOnAdViewStatusChanged(this.nativeHandle, 0);
    }

    @Override
    public final void onAdViewLoaded() {
        AdvertisingManagerImpl.NativeOnAdViewStatusChanged(this.nativeHandle, 2);
    }

    @Override
    public final void onAdViewOpened() {
        AdvertisingManagerImpl.NativeOnAdViewStatusChanged(this.nativeHandle, 3);
    }
}
