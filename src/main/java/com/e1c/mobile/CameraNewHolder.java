/*
 * Receives the configuration outcome of the preview-and-photo session that
 * CameraNewImpl.startSession opens. On success, repeat stores the session and starts the endless
 * preview request on the camera's thread before the UI-thread step.
 */
package com.e1c.mobile;

import android.hardware.camera2.CameraCaptureSession;

/** The preview's session: once configured it shows the preview, and the preview's transform is set on the UI thread (TaskRunnable 2). */
public final class CameraNewHolder extends CameraCaptureSession.StateCallback {
	public final CameraNewImpl camera;

	public CameraNewHolder(CameraNewImpl camera) {
		this.camera = camera;
	}

	@Override
	public void onConfigured(CameraCaptureSession session) {
		camera.repeat(session);
		camera.activity.runOnUiThread(new TaskRunnable(2, this));
	}

	@Override
	public void onConfigureFailed(CameraCaptureSession session) {
		// repeat is never called here, so CameraNewImpl.session stays null and isReady stays
		// false.
		session.close();
	}
}
