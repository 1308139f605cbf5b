// Stand-in for the Mobile Ads SDK's settings manager: the request settings (test devices) and the
// SDK's one-time initialization through its settings client.
package adclient;

import android.content.Context;

import java.util.ArrayList;

import requests.RequestSettings;

public class AdsSettingsManager {
    private static final AdsSettingsManager instance = new AdsSettingsManager();
    public final Object settingsLock = new Object();
    public final Object initLock = new Object();
    public RequestSettings requestSettings = new RequestSettings(new ArrayList<>());
    public RemoteSettingsClient settingsClient;
    public boolean initializationStarted, initializationCompleted;

    public static AdsSettingsManager getInstance() {
        return instance;
    }

    public void ensureClient(Context context) {
        if (settingsClient == null)
            settingsClient = new RemoteSettingsClient();
    }

    public void initializeSdk(Context context) {
        settingsClient.initialize();
    }
}
