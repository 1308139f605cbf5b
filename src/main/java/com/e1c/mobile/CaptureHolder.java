/*
 * Receives the Camera2 session built for recording and hands it to its owner CameraNewImpl, whose
 * activity gives access to the UI thread.
 */
package com.e1c.mobile;

import android.hardware.camera2.CameraCaptureSession;

/** The recording's session: once configured it feeds the recorder, which starts on the UI thread (TaskRunnable 3). */
public final class CaptureHolder extends CameraCaptureSession.StateCallback {
	public final CameraNewImpl owner;

	public CaptureHolder(CameraNewImpl owner) {
		this.owner = owner;
	}

	@Override
	public void onConfigured(CameraCaptureSession session) {
		// repeat gets the session before the UI step is queued.
		owner.repeat(session);
		owner.activity.runOnUiThread(new TaskRunnable(3, this));
	}

	@Override
	public void onConfigureFailed(CameraCaptureSession session) {
		// Failure only closes the session; this class tells nothing else.
		session.close();
	}
}
