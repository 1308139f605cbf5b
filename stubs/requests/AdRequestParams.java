// Stand-in for the Mobile Ads SDK's ad request, built from its builder's data (ads.AdRequestParams,
// the target of a DispatchHolder of kind 22).
package requests;

import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

import app.bridge.DispatchHolder;

public final class AdRequestParams {
    public final Set<String> testDevices;
    public final Bundle networkExtras;

    public AdRequestParams(DispatchHolder builder) {
        ads.AdRequestParams data = (ads.AdRequestParams) builder.getTarget();
        testDevices = new HashSet<>(data.testDevices);
        networkExtras = new Bundle(data.networkExtras);
    }
}
