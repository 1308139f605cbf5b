// Stand-in for the HMS ads SDK's listener of banner and interstitial ads: every event does nothing
// unless overridden.
package com.huawei.hms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailed(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
