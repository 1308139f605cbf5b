// Stand-in for the Maps SDK's GoogleMap: its remote map delegate and its camera-change listener.
package com.google.android.gms.maps;

import delegate.MapDelegate;
import maps.CameraChangeListener;

public final class GoogleMap {
    public final MapDelegate value;
    public CameraChangeListener cameraChangeListener;

    public GoogleMap(MapDelegate value) {
        this.value = value;
    }

    public void setCameraChangeListener(CameraChangeListener listener) {
        cameraChangeListener = listener;
    }
}
