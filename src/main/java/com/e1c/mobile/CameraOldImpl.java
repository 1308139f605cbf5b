/*
 * Drives a capture through the old Camera API for CaptureActivity, sharing the size, angle,
 * recorder and saving helpers of CameraNewImpl. startPreview adds a TextureView and calls
 * onResume, which opens and sets up the camera and starts the preview. attach joins the camera to
 * the texture when the second of the two arrives. A photo stops the preview, and its decoded
 * review returns through result. Recording unlocks the camera for the MediaRecorder in
 * setupRecorder and locks it again in stopRecording.
 */
package com.e1c.mobile;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.Size;
import android.view.Gravity;
import android.view.TextureView;
import android.widget.FrameLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The camera through the old Camera API, for devices whose Camera2 support is LEGACY. The back
 * camera (else the first) previews into a TextureView and records through the MediaRecorder it
 * is handed.
 */
@SuppressWarnings("deprecation")
public final class CameraOldImpl implements RecorderSession, TextureView.SurfaceTextureListener, Camera.PictureCallback {
	/**
	 * Indexed by startPreview's flash argument in CameraNewImpl's order: off, on, auto; a mode the
	 * camera lacks is left unset.
	 */
	private static final String[] FLASH_MODES = {Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_ON, Camera.Parameters.FLASH_MODE_AUTO};

	/** The screen served; it gets each photo's result (its review, or null) on its UI thread through TaskRunnable 4. */
	public CaptureActivity receiver;
	/**
	 * Holds the latest photo's review, written on the decoding thread before TaskRunnable 4 is
	 * posted.
	 */
	public ReviewSetupRunnable result;
	private Camera camera;
	private TextureView preview;
	private SurfaceTexture texture;
	private Size videoSize;
	/**
	 * displayRotation is the Surface.ROTATION_* index from startPreview; orientation is the
	 * device's turn in degrees from setOrientation.
	 */
	private int cameraId, sensorOrientation, displayRotation, maxWidth, maxHeight, flash, orientation;
	private boolean front, focus, previewing, recording;

	@Override
	public void startPreview(CaptureActivity activity, FrameLayout frame, int width, int height, int maxWidth, int maxHeight, int rotation, boolean focus, int flash, String format, boolean autoScan) {
		receiver = activity;
		this.maxWidth = maxWidth;
		this.maxHeight = maxHeight;
		displayRotation = rotation;
		this.focus = focus;
		this.flash = flash;
		preview = new TextureView(activity);
		preview.setSurfaceTextureListener(this);
		frame.addView(preview, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		onResume();
	}

	/** Opens the camera and starts its preview; a camera that cannot be had leaves the session not ready. */
	@Override
	public void onResume() {
		int count = Camera.getNumberOfCameras();
		// Nothing happens when the camera is already open, when clearOverlay has dropped the
		// preview, or when there is no camera.
		if (camera != null || preview == null || count == 0)
			return;
		Camera.CameraInfo info = new Camera.CameraInfo();
		// cameraId is a field, so the loop leaves it at the first back camera, or at count when
		// there is none.
		for (cameraId = 0; cameraId < count; cameraId++) {
			Camera.getCameraInfo(cameraId, info);
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK)
				break;
		}
		// With no back camera the first one is used, and its info is read again.
		if (cameraId == count)
			Camera.getCameraInfo(cameraId = 0, info);
		front = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
		sensorOrientation = info.orientation;
		try {
			// When the camera cannot be had, camera stays null and previewing false, so isReady
			// stays false.
			camera = Camera.open(cameraId);
		} catch (RuntimeException e) {
			e.printStackTrace();
			return;
		}
		Camera.Parameters parameters = camera.getParameters();
		// The preview size, bounded by maxWidth and maxHeight, also serves as the video size;
		// photos use the largest supported size.
		videoSize = CameraNewImpl.largest(sizes(parameters.getSupportedPreviewSizes()), maxWidth, maxHeight);
		parameters.setPreviewSize(videoSize.getWidth(), videoSize.getHeight());
		Size picture = CameraNewImpl.largest(sizes(parameters.getSupportedPictureSizes()), Integer.MAX_VALUE, Integer.MAX_VALUE);
		parameters.setPictureSize(picture.getWidth(), picture.getHeight());
		List<String> modes = parameters.getSupportedFlashModes();
		if (modes != null && modes.contains(FLASH_MODES[flash]))
			parameters.setFlashMode(FLASH_MODES[flash]);
		modes = parameters.getSupportedFocusModes();
		// Continuous picture focus is set only when asked for and supported; otherwise the
		// camera's own mode stays.
		if (focus && modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE))
			parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
		camera.setParameters(parameters);
		// Example: a back sensor at 90 with displayRotation 1 gives (90 + 270) % 360 = 0; a front
		// sensor at 270 with rotation 0 gives 270, mirrored to (360 - 270) % 360 = 90 for the
		// display.
		int degrees = (sensorOrientation + (front ? displayRotation * 90 : 360 - displayRotation * 90)) % 360;
		camera.setDisplayOrientation(front ? (360 - degrees) % 360 : degrees);
		attach();
		camera.startPreview();
		// isReady turns true as soon as the preview starts, even before a texture is attached.
		previewing = true;
		// Without continuous focus the camera focuses once, on the scene it starts with
		if (focus && Camera.Parameters.FOCUS_MODE_AUTO.equals(parameters.getFocusMode()))
			camera.autoFocus(new EmptyAutoFocusCallback());
	}

	/** The preview shows in the TextureView once both are there; it may come after the preview started. */
	private void attach() {
		try {
			if (camera != null && texture != null)
				camera.setPreviewTexture(texture);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static List<Size> sizes(List<Camera.Size> sizes) {
		List<Size> list = new ArrayList<>();
		for (Camera.Size size : sizes)
			list.add(new Size(size.width, size.height));
		return list;
	}

	@Override
	public void onPause() {
		if (camera == null)
			return;
		camera.stopPreview();
		// The camera object is released and dropped, so the next onResume opens it afresh.
		camera.release();
		camera = null;
		previewing = false;
	}

	@Override
	public void release() {
		onPause();
	}

	@Override
	public void clearOverlay() {
		preview = null;
		texture = null;
	}

	@Override
	public boolean isReady() {
		return previewing;
	}

	@Override
	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	@Override
	public void takePicture() {
		// The preview stops when a picture is taken, so isReady stays false until onResume starts
		// a preview again.
		previewing = false;
		camera.takePicture(null, null, this);
	}

	/** The JPEG is decoded off the UI thread; its review reaches the screen through TaskRunnable 4. */
	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		// The angle is fixed here with the orientation of that moment, before the decoding thread
		// starts.
		int angle = CameraNewImpl.angle(sensorOrientation, front, orientation);
		new Thread(() -> {
			result = receiver.reviewOf(data, angle);
			receiver.runOnUiThread(new TaskRunnable(4, this));
		}).start();
	}

	@Override
	public void setupRecorder(MediaRecorder mr) {
		// The camera is unlocked so the MediaRecorder can take it over; the sources come before
		// configure sets the output format.
		camera.unlock();
		mr.setCamera(camera);
		mr.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
		mr.setVideoSource(MediaRecorder.VideoSource.CAMERA);
		CameraNewImpl.configure(mr, receiver.mediaPath, videoSize, CameraNewImpl.angle(sensorOrientation, front, orientation));
	}

	/** The old camera records at once, so the screen turns to recording here; TaskRunnable 3 does it for the new one. */
	@Override
	public void startRecording(MediaRecorder mr) {
		// Both this object's flag and the screen's flag are set.
		recording = receiver.recording = true;
		// MediaRecorder.start needs prepare to have run after setupRecorder; recording begins at
		// once.
		mr.start();
		// The record button now goes to the screen's own click handling, and the chronometer
		// counts from now.
		receiver.recordButton.setOnClickListener(receiver);
		receiver.chronometer.setBase(SystemClock.elapsedRealtime());
		receiver.chronometer.start();
	}

	@Override
	public boolean isRecording() {
		return recording;
	}

	/** After the recorder stopped: the camera is the app's again. */
	@Override
	public void stopRecording() {
		recording = false;
		// lock takes the camera back from the recorder, which must already have stopped.
		camera.lock();
	}

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
		texture = surface;
		attach();
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		texture = null;
		// Returning true lets the TextureView release the SurfaceTexture itself.
		return true;
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {
	}

	@Override
	public String saveSnapshot(Bitmap bitmap, TransformState state, byte[] data) {
		// Photos are saved through the same helper as the Camera2 ones, into the screen's cache
		// directory.
		return CameraNewImpl.save(receiver, bitmap, state, data);
	}
}
