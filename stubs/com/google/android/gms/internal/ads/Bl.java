// Stand-in for the Mobile Ads SDK's initialization listener (kind 1): it marks the SDK initialized.
package com.google.android.gms.internal.ads;

import adclient.AdsSettingsManager;

public class Bl {
    private final AdsSettingsManager sdk;

    public Bl(int kind, AdsSettingsManager sdk) {
        this.sdk = sdk;
    }

    public void a() {
        synchronized (sdk.initLock) {
            sdk.initializationStarted = false;
            sdk.initializationCompleted = true;
        }
    }
}
