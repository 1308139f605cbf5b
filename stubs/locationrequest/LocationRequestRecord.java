// Stand-in for the HMS location record of a request and its listener
package locationrequest;

import android.location.LocationListener;

import com.huawei.hms.support.api.entity.location.updates.RequestLocationUpdatesRequest;

public class LocationRequestRecord {
    public RequestLocationUpdatesRequest request;
    public LocationListener callback;
}
