// Stand-in for the Mobile Ads SDK's task that initializes it on an executor (kind 0 or 1).
package adclient;

import android.content.Context;

public class InitializationTask implements Runnable {
    private final AdsSettingsManager sdk;
    private final Context context;

    public InitializationTask(AdsSettingsManager sdk, Context context, int kind) {
        this.sdk = sdk;
        this.context = context;
    }

    @Override
    public void run() {
        sdk.initializeSdk(context);
    }
}
