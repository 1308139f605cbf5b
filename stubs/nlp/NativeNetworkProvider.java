// Stand-in for the HMS network location provider: both paths ask the platform's location manager
package nlp;

import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.huawei.hms.location.LocationRequest;

public class NativeNetworkProvider {
    private final LocationManager manager;

    public NativeNetworkProvider(LocationManager manager) {
        this.manager = manager;
    }

    public void requestLocationByNative(LocationListener listener, LocationRequest request, String provider, long minTime, float minDistance) {
        requestLocationFallback(provider, minTime, minDistance, listener);
    }

    public void requestLocationFallback(String provider, long minTime, float minDistance, LocationListener listener) {
        manager.requestLocationUpdates(provider, minTime, minDistance, listener, Looper.getMainLooper());
    }
}
