/*
 * camera is non-null exactly while the torch is on, so calling setTorch again with the same value
 * does nothing. Availability is judged by the flash feature alone, without opening a camera.
 */
package com.e1c.mobile;

import android.content.pm.PackageManager;
import android.hardware.Camera;

/** The torch through the old Camera API: the back camera is held open with its flash in torch mode. */
@SuppressWarnings("deprecation")
public final class LegacyFlashController implements TorchController {
	Camera camera;

	@Override
	public boolean isTorchAvailable() {
		return App.sActivity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
	}

	@Override
	public void setTorch(boolean on) {
		if (on && camera == null) {
			// Camera.open() with no argument opens the first back-facing camera.
			camera = Camera.open();
			Camera.Parameters parameters = camera.getParameters();
			parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
			camera.setParameters(parameters);
			camera.startPreview();
		} else if (!on && camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}
}
