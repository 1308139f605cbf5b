/*
 * Implements TorchController through the camera2 CameraManager of App.sActivity. Both methods
 * print and swallow exceptions, so availability then reads as false and setTorch does nothing.
 */
package com.e1c.mobile;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

public final class Camera2TorchController implements TorchController {
    @Override
    public final boolean isTorchAvailable() {
        try {
            CameraManager cm = (CameraManager) App.sActivity.getSystemService(Context.CAMERA_SERVICE);
            if (cm != null) {
                // Availability is read from the camera with id "0" only.
                CameraCharacteristics characteristics = cm.getCameraCharacteristics("0");
                // If FLASH_INFO_AVAILABLE is null, unboxing throws NullPointerException; it is
                // caught below and false is returned.
                return characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public final void setTorch(boolean on) {
        CameraManager cm = (CameraManager) App.sActivity.getSystemService(Context.CAMERA_SERVICE);
        if (cm != null) {
            try {
                // An empty camera id list throws ArrayIndexOutOfBoundsException, which is caught
                // and printed.
                cm.setTorchMode(cm.getCameraIdList()[0], on);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
