// Stand-in for the HMS request of location updates
package com.huawei.hms.support.api.entity.location.updates;

import com.huawei.hms.location.LocationRequest;

public class RequestLocationUpdatesRequest {
    public LocationRequest locationRequest;
}
