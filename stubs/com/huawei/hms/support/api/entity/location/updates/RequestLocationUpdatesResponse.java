// Stand-in for the HMS location kit's answer to a location-updates request.
package com.huawei.hms.support.api.entity.location.updates;

public class RequestLocationUpdatesResponse {
}
