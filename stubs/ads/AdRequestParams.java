// Stand-in for the Mobile Ads SDK's ad request builder data: test devices and network extras.
package ads;

import android.os.Bundle;

import java.util.HashSet;

public final class AdRequestParams {
    public final HashSet<String> testDevices = new HashSet<>();
    public final Bundle networkExtras = new Bundle();
}
