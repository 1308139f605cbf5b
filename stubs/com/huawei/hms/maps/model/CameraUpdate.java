// Stand-in for the HMS Map Kit's camera update: the position to move to.
package com.huawei.hms.maps.model;

public final class CameraUpdate {
    public final CameraPosition position;

    public CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
