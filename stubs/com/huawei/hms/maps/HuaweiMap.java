// Stand-in for the HMS Map Kit's map: its camera, moved at once, and its camera-move listener.
package com.huawei.hms.maps;

import com.huawei.hms.maps.model.CameraPosition;
import com.huawei.hms.maps.model.CameraUpdate;

public class HuaweiMap {
    private CameraPosition cameraPosition;
    public OnCameraMoveListener onCameraMoveListener;

    public HuaweiMap(CameraPosition cameraPosition) {
        this.cameraPosition = cameraPosition;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /**
     * Unlike Map Kit, moving the camera here never calls onCameraMoveListener.
     */
    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.position;
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        onCameraMoveListener = listener;
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }
}
