// Stand-in for the HMS location request: priority, interval and smallest displacement
package com.huawei.hms.location;

public class LocationRequest {
    public int priority = 102;
    public long interval = 3600000;
    public float smallestDisplacement;

    public String toString() {
        return "LocationRequest[priority=" + priority + ", interval=" + interval + ", smallestDisplacement=" + smallestDisplacement + "]";
    }
}
