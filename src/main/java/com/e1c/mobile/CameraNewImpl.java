/*
 * Drives a Camera2 capture for CaptureActivity. startPreview adds a CameraNewPreview and calls
 * onResume, which starts the handler thread, picks the sizes and the JPEG reader, and opens the
 * camera. The session starts only once both onOpened and onSurfaceTextureAvailable have happened,
 * by whichever comes second; repeat then stores it in session, which isReady checks. takePicture
 * sends one still capture to the reader, whose image becomes a review on the camera thread.
 * startRecording replaces the session with one that feeds the recorder, and onPause tears
 * everything down so that onResume can open it again.
 */
package com.e1c.mobile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

/**
 * The camera through the Camera2 API. The back camera (else the first) works on a thread of its
 * own: one session shows the preview and takes photos into a JPEG reader, another shows it and
 * records through the MediaRecorder it is handed.
 */
public final class CameraNewImpl extends CameraDevice.StateCallback implements RecorderSession, TextureView.SurfaceTextureListener, ImageReader.OnImageAvailableListener {
	/**
	 * Indexed by startPreview's flash argument: 0 is auto exposure without flash, 1 always flash,
	 * 2 auto flash; any other value throws in request() on a camera that has a flash.
	 */
	private static final int[] FLASH_MODES = {CameraMetadata.CONTROL_AE_MODE_ON, CameraMetadata.CONTROL_AE_MODE_ON_ALWAYS_FLASH, CameraMetadata.CONTROL_AE_MODE_ON_AUTO_FLASH};

	public CameraDevice cameraDevice;
	public CameraNewPreview preview;
	public CaptureActivity activity;
	/**
	 * Written on the camera's handler thread in repeat and read by isReady and takePicture from
	 * the caller's thread, hence volatile.
	 */
	public volatile CameraCaptureSession session;
	/** The preview's buffer size and the display's rotation (Surface.ROTATION_*), for the preview's transform. */
	public Size previewSize;
	public int rotation;
	private CameraCharacteristics characteristics;
	private ImageReader imageReader;
	private SurfaceTexture texture;
	private Surface previewSurface, recorderSurface;
	private Size videoSize;
	private HandlerThread thread;
	private Handler handler;
	/**
	 * maxWidth and maxHeight bound the preview and video sizes, flash indexes FLASH_MODES, and
	 * orientation is the device's turn in degrees from setOrientation, used by angle().
	 */
	private int maxWidth, maxHeight, flash, orientation;
	private boolean focus, recording;

	/**
	 * The Camera2 API serves when the device has cameras and none of them is a LEGACY one (a
	 * Camera1 device behind the Camera2 interface). DeviceToolsManager finds this by reflection.
	 */
	public static boolean isCamera2ApiSupported() {
		try {
			CameraManager manager = (CameraManager) App.sActivity.getSystemService(Context.CAMERA_SERVICE);
			String[] ids = manager.getCameraIdList();
			for (String id : ids) {
				Integer level = manager.getCameraCharacteristics(id).get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
				// A camera that reports no hardware level is treated like a LEGACY one, so it also
				// sends the app to the old API.
				if (level == null || level == CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY)
					return false;
			}
			// With no cameras the loop does nothing and this returns false.
			return ids.length > 0;
		} catch (Exception e) {
			return false;
		}
	}

	/** The largest size within maxWidth by maxHeight (the longer side by the shorter), else the smallest. */
	static Size largest(List<Size> sizes, int maxWidth, int maxHeight) {
		// The sort works on a copy, so the caller's list is untouched; sizes of equal area keep
		// their order.
		List<Size> sorted = new ArrayList<>(sizes);
		sorted.sort(Comparator.comparingLong(size -> (long) size.getWidth() * size.getHeight()));
		// The smallest size is the fallback when none fits; an empty list throws here.
		Size best = sorted.get(0);
		// Each fitting size overwrites best, so the largest fitting one wins. Example: 640x480,
		// 1920x1080 and 4032x3024 within 1920 by 1080 give 1920x1080; within 320 by 240 none fits,
		// so 640x480 is returned.
		for (Size size : sorted)
			if (Math.max(size.getWidth(), size.getHeight()) <= maxWidth && Math.min(size.getWidth(), size.getHeight()) <= maxHeight)
				best = size;
		return best;
	}

	/**
	 * The degrees a picture is turned clockwise to stand upright, with the controls turned by
	 * orientation to stand so: the sensor's own turn plus the device's, the other way for a front
	 * camera, which looks at the user.
	 */
	static int angle(int sensorOrientation, boolean front, int orientation) {
		// Example: a back sensor at 90 with orientation 90 gives (90 + 270) % 360 = 0, and with
		// orientation 0 gives (90 + 360) % 360 = 90; a front sensor at 270 with orientation 90
		// gives 0. Orientation in 0 to 360 keeps the sum non-negative.
		return (sensorOrientation + (front ? orientation : 360 - orientation)) % 360;
	}

	/** The recording's file and format: MPEG-4 with H.264 and AAC, turned by angle when played. */
	static void configure(MediaRecorder mr, String path, Size size, int angle) {
		// MediaRecorder takes the output format after its sources and before the file and
		// encoders, so setupRecorder sets the sources before calling this.
		mr.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
		mr.setOutputFile(path);
		// 10 Mbit/s at 30 frames per second, at the size chosen for video.
		mr.setVideoEncodingBitRate(10000000);
		mr.setVideoFrameRate(30);
		mr.setVideoSize(size.getWidth(), size.getHeight());
		mr.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
		mr.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		mr.setOrientationHint(angle);
	}

	/**
	 * Writes the photo to a JPEG file in the cache and returns its path, null where it cannot: the
	 * camera's own bytes where the photo stands upright as taken, else the bitmap turned.
	 */
	static String save(Context context, Bitmap bitmap, TransformState state, byte[] data) {
		try {
			// Each photo gets a unique file name in the cache directory.
			File file = File.createTempFile("photo", ".jpg", context.getCacheDir());
			try (FileOutputStream out = new FileOutputStream(file)) {
				// The camera's bytes are written unchanged only when there are some and the
				// transform is absent or the identity, which avoids decoding and re-encoding;
				// otherwise the bitmap is redrawn through the matrix with filtering and compressed
				// at quality 95.
				if (data != null && (state.matrix == null || state.matrix.isIdentity()))
					out.write(data);
				else
					Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), state.matrix, true).compress(Bitmap.CompressFormat.JPEG, 95, out);
			}
			return file.getPath();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public void startPreview(CaptureActivity activity, FrameLayout frame, int width, int height, int maxWidth, int maxHeight, int rotation, boolean focus, int flash, String format, boolean autoScan) {
		this.activity = activity;
		this.maxWidth = maxWidth;
		this.maxHeight = maxHeight;
		this.rotation = rotation;
		this.focus = focus;
		this.flash = flash;
		// A new preview view is made on each startPreview, and this object listens for its surface
		// so that the session can start once the texture exists.
		preview = new CameraNewPreview(activity, this);
		preview.setSurfaceTextureListener(this);
		frame.addView(preview, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		// The camera opens now; if the texture is not there yet, the session waits for
		// onSurfaceTextureAvailable.
		onResume();
	}

	/** Opens the camera; one that cannot be had (no permission, in use) leaves the session not ready. */
	@Override
	public void onResume() {
		// A started thread means the camera is already open or opening, and a null preview means
		// clearOverlay ran; either way a second call does nothing.
		if (thread != null || preview == null)
			return;
		thread = new HandlerThread("camera");
		thread.start();
		handler = new Handler(thread.getLooper());
		CameraManager manager = activity.getSystemService(CameraManager.class);
		try {
			String[] ids = manager.getCameraIdList();
			// ids[0] is the fallback, and the loop runs backwards so that the lowest-indexed
			// back-facing camera is the one kept.
			String id = ids[0];
			for (int i = ids.length - 1; i >= 0; i--)
				if (Objects.equals(manager.getCameraCharacteristics(ids[i]).get(CameraCharacteristics.LENS_FACING), CameraMetadata.LENS_FACING_BACK))
					id = ids[i];
			characteristics = manager.getCameraCharacteristics(id);
			StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
			previewSize = largest(Arrays.asList(map.getOutputSizes(SurfaceTexture.class)), maxWidth, maxHeight);
			videoSize = largest(Arrays.asList(map.getOutputSizes(MediaRecorder.class)), maxWidth, maxHeight);
			// Photos use the largest JPEG size with no limit, and the reader can hold two images
			// at once.
			Size picture = largest(Arrays.asList(map.getOutputSizes(ImageFormat.JPEG)), Integer.MAX_VALUE, Integer.MAX_VALUE);
			imageReader = ImageReader.newInstance(picture.getWidth(), picture.getHeight(), ImageFormat.JPEG, 2);
			// The listener runs on the camera's handler, so onImageAvailable works off the UI
			// thread.
			imageReader.setOnImageAvailableListener(this, handler);
			// onOpened, onDisconnected and onError arrive on the same handler thread.
			manager.openCamera(id, this, handler);
		} catch (CameraAccessException | SecurityException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onOpened(CameraDevice camera) {
		// startSession returns at once if the texture has not arrived yet;
		// onSurfaceTextureAvailable starts it later.
		cameraDevice = camera;
		startSession(null);
	}

	@Override
	public void onDisconnected(CameraDevice camera) {
		// With cameraDevice null, startSession returns early and onPause skips the device.
		camera.close();
		cameraDevice = null;
	}

	@Override
	public void onError(CameraDevice camera, int error) {
		// Any device error is handled as a disconnect; the error code is not used.
		onDisconnected(camera);
	}

	/**
	 * On the camera's thread, once both the camera and the preview's surface are there: a session
	 * for the preview and photos (CameraNewHolder), or with a recorder for the preview and the
	 * recording (CaptureHolder).
	 */
	private void startSession(MediaRecorder mr) {
		// Both the device and the texture must exist; whichever arrives second calls this again.
		if (cameraDevice == null || texture == null)
			return;
		// The buffer size is set before the Surface is made, so the preview stream uses
		// previewSize.
		texture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
		// The surface from an earlier session is released before a new one replaces it.
		if (previewSurface != null)
			previewSurface.release();
		previewSurface = new Surface(texture);
		recorderSurface = mr == null ? null : mr.getSurface();
		try {
			// The second output is either the JPEG reader or the recorder's surface, never both,
			// so a recording session has no target for takePicture.
			cameraDevice.createCaptureSession(Arrays.asList(previewSurface, mr == null ? imageReader.getSurface() : recorderSurface),
					mr == null ? new CameraNewHolder(this) : new CaptureHolder(this), handler);
		} catch (CameraAccessException e) {
			e.printStackTrace();
		}
	}

	/** The configured session shows the preview without end, recording too while there is a recorder. */
	void repeat(CameraCaptureSession configured) {
		// Stored first, so isReady turns true even if the request below fails.
		session = configured;
		try {
			// With a recorder, the record template plus its surface sends each frame to both the
			// preview and the recording.
			CaptureRequest.Builder request = request(recorderSurface == null ? CameraDevice.TEMPLATE_PREVIEW : CameraDevice.TEMPLATE_RECORD, previewSurface);
			if (recorderSurface != null)
				request.addTarget(recorderSurface);
			configured.setRepeatingRequest(request.build(), null, handler);
		} catch (CameraAccessException | IllegalStateException e) {
			e.printStackTrace();
		}
	}

	private CaptureRequest.Builder request(int template, Surface target) throws CameraAccessException {
		CaptureRequest.Builder request = cameraDevice.createCaptureRequest(template);
		request.addTarget(target);
		// Continuous focus is used only when startPreview asked for it: the video mode in the
		// record template, the picture mode otherwise.
		if (focus)
			request.set(CaptureRequest.CONTROL_AF_MODE, template == CameraDevice.TEMPLATE_RECORD
					? CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_VIDEO : CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
		// The exposure mode is set only on cameras that report a flash; a missing report counts as
		// no flash.
		if (Boolean.TRUE.equals(characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE)))
			request.set(CaptureRequest.CONTROL_AE_MODE, FLASH_MODES[flash]);
		return request;
	}

	/**
	 * Uses the chosen camera's sensor turn and facing with the latest setOrientation value at the
	 * moment of the call.
	 */
	private int angle() {
		return angle(characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION),
				Objects.equals(characteristics.get(CameraCharacteristics.LENS_FACING), CameraMetadata.LENS_FACING_FRONT), orientation);
	}

	@Override
	public void takePicture() {
		try {
			// One still request goes to the reader, and the image arrives later in
			// onImageAvailable; a failure to send it gives the screen a null result at once.
			session.capture(request(CameraDevice.TEMPLATE_STILL_CAPTURE, imageReader.getSurface()).build(), null, handler);
		} catch (CameraAccessException | IllegalStateException e) {
			e.printStackTrace();
			activity.onResult(null);
		}
	}

	/** The photo's JPEG is read and decoded on the camera's thread; its review goes to the screen. */
	@Override
	public void onImageAvailable(ImageReader reader) {
		Image image = reader.acquireLatestImage();
		// The JPEG is copied out of the first plane, and the image is closed right after to free
		// one of the reader's two slots.
		ByteBuffer buffer = image.getPlanes()[0].getBuffer();
		byte[] jpeg = new byte[buffer.remaining()];
		buffer.get(jpeg);
		image.close();
		ReviewSetupRunnable review = activity.reviewOf(jpeg, angle());
		activity.runOnUiThread(() -> activity.onResult(review));
	}

	@Override
	public void setupRecorder(MediaRecorder mr) {
		// The sources come before configure, which sets the output format; MediaRecorder rejects
		// the other order.
		mr.setAudioSource(MediaRecorder.AudioSource.MIC);
		mr.setVideoSource(MediaRecorder.VideoSource.SURFACE);
		// Video uses the videoSize chosen in onResume, and the orientation hint comes from the
		// current orientation.
		configure(mr, activity.mediaPath, videoSize, angle());
	}

	/** The preview's session gives way to one that also records; CaptureHolder starts the recorder when it runs. */
	@Override
	public void startRecording(MediaRecorder mr) {
		// Set at once, so isRecording is true while the new session is still being configured.
		recording = true;
		session.close();
		// session stays null until the recording session's configuration stores the new one, so
		// isReady is false meanwhile.
		session = null;
		// Posted to the camera's thread, where every startSession call runs.
		handler.post(() -> startSession(mr));
	}

	@Override
	public boolean isRecording() {
		return recording;
	}

	@Override
	public void stopRecording() {
		recording = false;
		// With no recorder surface, a later repeat builds a preview-only request.
		recorderSurface = null;
		if (session != null)
			session.close();
		session = null;
	}

	@Override
	public boolean isReady() {
		return session != null;
	}

	@Override
	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	@Override
	public void onPause() {
		// Teardown runs session, device and reader first, and the thread their callbacks use last;
		// quitSafely lets callbacks already queued finish.
		if (session != null)
			session.close();
		session = null;
		if (cameraDevice != null)
			cameraDevice.close();
		cameraDevice = null;
		if (imageReader != null)
			imageReader.close();
		imageReader = null;
		if (thread != null)
			thread.quitSafely();
		// A null thread lets the next onResume open everything again.
		thread = null;
	}

	@Override
	public void release() {
		onPause();
	}

	@Override
	public void clearOverlay() {
		// A null preview makes onResume return early, and a null texture does the same for
		// startSession.
		preview = null;
		texture = null;
	}

	@Override
	public String saveSnapshot(Bitmap bitmap, TransformState state, byte[] data) {
		return save(activity, bitmap, state, data);
	}

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
		texture = surface;
		// Before onResume has made the handler the texture is only kept, and onOpened starts the
		// session later.
		if (handler != null)
			handler.post(() -> startSession(null));
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
		preview.updateTransform(width, height);
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		texture = null;
		// Returning true lets the TextureView release the SurfaceTexture itself.
		return true;
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {
	}
}
