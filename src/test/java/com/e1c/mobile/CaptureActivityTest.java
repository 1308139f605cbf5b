/*
 * Tests the capture screen as the engine opens it, through App.startPendingActivity with request
 * code 5. The test builds the activity from the intent that was started and clicks its buttons.
 * result() hands the activity's result back to App, so the engine's NativeOnActivityResult call
 * can be read from EngineLog. AsyncTask work runs on a paused executor, so the test decides when a
 * photo is written. Camera callbacks arrive on other threads, so await() polls while idling the
 * main looper. ZoomablePhotoView is also tested alone in a 200 x 200 view.
 */
package com.e1c.mobile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Size;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.StreamConfigurationMapBuilder;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import testing.EngineLog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The capture screen as the engine opens it, with Robolectric's cameras, recorder and player for the device. */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {
	@Rule
	public final EngineLog engine = new EngineLog();
	/**
	 * Holds AsyncTask work until runAll(), so the screen can be seen in its saving state first.
	 */
	private final PausedExecutorService saving = new PausedExecutorService();
	private App app;
	private CaptureActivity activity;

	@Before
	public void start() {
		app = Robolectric.buildActivity(App.class).setup().get();
		ShadowPausedAsyncTask.overrideExecutor(saving);
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.orientation = 90;
		// Gives the old camera API one camera, index 0, mounted at 90 degrees; tests that add no
		// camera2 camera see CameraOldImpl.
		ShadowCamera.addCameraInfo(0, back);
	}

	@After
	public void upright() {
		// appliedAngle is static and the tilt test leaves it at 90, so it is reset after each
		// test.
		CaptureActivity.appliedAngle = 0;
	}

	private void open(String action) {
		// The request code 5 comes back as the first argument of NativeOnActivityResult.
		App.startPendingActivity(new Intent(action).setClassName(app, CaptureActivity.class.getName()), 5);
		idle(0);
		activity = Robolectric.buildActivity(CaptureActivity.class, shadowOf(app).getNextStartedActivityForResult().intent).setup().get();
	}

	/** What the engine receives once the screen is done. */
	private String result() {
		assertTrue(activity.isFinishing());
		// Robolectric does not return a finished activity's result by itself, so it is delivered
		// to App here.
		shadowOf(app).receiveResult(activity.getIntent(), shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
		return engine.calls("App.NativeOnActivityResult").toString();
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
	}

	private static void idle(long millis) {
		ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
	}

	/** The cameras answer on threads of their own. */
	private static void await(BooleanSupplier done) throws InterruptedException {
		// Polls up to 300 times every 10 ms, about three seconds, idling the main looper each time
		// so callbacks posted from camera threads can run.
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			idle(0);
		}
		assertTrue(done.getAsBoolean());
	}

	private void shoot() throws InterruptedException {
		click(R.id.capture_shutter);
		await(() -> activity.photoView != null);
	}

	@Test
	public void aPhotoIsShotReviewedAndSavedForTheEngine() throws Exception {
		open(MediaStore.ACTION_IMAGE_CAPTURE);
		assertTrue(activity.recorderSession instanceof CameraOldImpl);
		shoot();
		// The sensor stands a quarter turned: the review turns the photo upright
		assertEquals(90f, activity.reviewLayout.angle, 0);
		assertNotNull(activity.photoView.getDrawable());

		click(R.id.capture_save);
		assertNotNull(activity.savingOverlay);
		assertFalse(activity.isFinishing());
		saving.runAll();
		idle(0);
		// -1 is Activity.RESULT_OK, and the intent carries a file URI of type image/jpeg.
		assertEquals("[App.NativeOnActivityResult(5, -1, Intent { dat=file:///... typ=image/jpeg })]", result());
		assertTrue(new File(shadowOf(activity).getResultIntent().getData().getPath()).length() > 0);
	}

	@Test
	public void aRetakeDropsThePhotoAndCancelReturnsNothing() throws Exception {
		open(MediaStore.ACTION_IMAGE_CAPTURE);
		shoot();
		// Running the save task writes the photo to resultPath, which the retake must then delete.
		saving.runAll();
		idle(0);
		File photo = new File(activity.resultPath);
		assertTrue(photo.exists());
		click(R.id.capture_retake);
		assertFalse(photo.exists());
		assertNull(activity.reviewLayout);
		assertTrue(activity.recorderSession.isReady());

		click(R.id.capture_cancel);
		assertEquals("[App.NativeOnActivityResult(5, 0, null)]", result());
	}

	private static MotionEvent touch(long time, int action, float... xy) {
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xy.length / 2];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
		for (int i = 0; i < properties.length; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		// Every pointer is a finger whose id equals its index; the down time is 0 and the
		// precision is 1 on both axes.
		return MotionEvent.obtain(0, time, action, properties.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	private static float[] translation(ZoomablePhotoView view) {
		float[] values = new float[9];
		view.drawMatrix.getValues(values);
		return new float[] {values[Matrix.MTRANS_X], values[Matrix.MTRANS_Y]};
	}

	/** A 200 x 100 photo in a 200 x 200 view. */
	private static ZoomablePhotoView photo(Activity activity, ImageView.ScaleType fit) {
		ZoomablePhotoView view = new ZoomablePhotoView(activity);
		view.setScaleType(fit);
		// FIT_CENTER shows the 200 x 100 bitmap at scale 1, centred 50 px down, while FIT_XY
		// stretches it to 200 x 200, scale 1 across and 2 down.
		view.setBitmapImage(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888), false);
		int exactly = View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY);
		view.measure(exactly, exactly);
		return view;
	}

	@Test
	public void thePhotoReviewPinchesBackIntoRangePansAndFlings() {
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		ZoomablePhotoView view = photo(screen, ImageView.ScaleType.FIT_CENTER);
		screen.setContentView(view, new ViewGroup.LayoutParams(200, 200));
		idle(100);
		// A pinch about the centre spreading fourfold stops at 3.75 and eases back to 3
		int pointer2 = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		view.dispatchTouchEvent(touch(0, MotionEvent.ACTION_DOWN, 0, 100));
		view.dispatchTouchEvent(touch(10, MotionEvent.ACTION_POINTER_DOWN | pointer2, 0, 100, 200, 100));
		view.dispatchTouchEvent(touch(20, MotionEvent.ACTION_MOVE, -50, 100, 250, 100));
		view.dispatchTouchEvent(touch(30, MotionEvent.ACTION_MOVE, -500, 100, 700, 100));
		assertEquals(3.75f, view.zoom, 0.001);
		view.dispatchTouchEvent(touch(40, MotionEvent.ACTION_POINTER_UP | pointer2, -500, 100, 700, 100));
		view.dispatchTouchEvent(touch(50, MotionEvent.ACTION_UP, -500, 100));
		idle(500);
		assertEquals(3f, view.zoom, 0.001);
		// At zoom 3 the photo is 600 x 300, centred on the view's centre (100, 100): x = 100 - 300
		// = -200 and y = 100 - 150 = -50.
		assertArrayEquals(new float[] {-200, -50}, translation(view), 0.01f);

		// A drag pans the 600 x 300 image within the view
		view.dispatchTouchEvent(touch(1000, MotionEvent.ACTION_DOWN, 100, 100));
		view.dispatchTouchEvent(touch(1300, MotionEvent.ACTION_MOVE, 60, 90));
		view.dispatchTouchEvent(touch(1600, MotionEvent.ACTION_UP, 60, 90));
		// The drag moves 40 left and 10 up to (-240, -60), inside the limits of x -400 to 0 and y
		// -100 to 0. Moves 300 ms apart start no fling.
		assertArrayEquals(new float[] {-240, -60}, translation(view), 0.01f);
		assertNull(view.fling);

		// A quick swipe flings on to the image's right edge
		view.dispatchTouchEvent(touch(2000, MotionEvent.ACTION_DOWN, 150, 100));
		view.dispatchTouchEvent(touch(2010, MotionEvent.ACTION_MOVE, 110, 100));
		view.dispatchTouchEvent(touch(2020, MotionEvent.ACTION_UP, 70, 100));
		assertNotNull(view.fling);
		idle(3000);
		// -400 is 200 - 600, the furthest the 600-wide image can move left.
		assertEquals(-400, translation(view)[0], 0.01f);
	}

	@Test
	public void aStretchedPhotoZoomedOutIsCentredByItsOwnScaleOnEachAxis() {
		ZoomablePhotoView view = photo(app, ImageView.ScaleType.FIT_XY);
		// Zooming to 0.75 of the stretched fit gives 150 x 150 on screen, so centring offsets it
		// (200 - 150) / 2 = 25 on both axes.
		view.zoomBy(0.75, 100, 100, true);
		view.fitImageToView();
		assertArrayEquals(new float[] {25, 25}, translation(view), 0.01f);
	}

	@Test
	public void aPhotoClearedAfterOneWasShownLeavesTheViewEmpty() throws IOException {
		ZoomablePhotoView view = photo(app, ImageView.ScaleType.FIT_CENTER);
		view.setImageURI(Uri.fromFile(File.createTempFile("photo", ".jpg")));
		assertNotNull(view.getDrawable());
		view.setImageURI(null);
		assertNull(view.getDrawable());
	}

	@Test
	public void aVideoIsRecordedPlayedBackAndSavedForTheEngine() throws Exception {
		CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
		ShadowCameraCharacteristics camera2 = shadowOf(characteristics);
		camera2.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_FULL);
		camera2.set(CameraCharacteristics.LENS_FACING, CameraMetadata.LENS_FACING_BACK);
		camera2.set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
		camera2.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
				.addOutputSize(0x21 /* the HAL's JPEG */, new Size(4000, 3000)).addOutputSize(new Size(3840, 2160)).addOutputSize(new Size(1920, 1080)).build());
		shadowOf(app.getSystemService(CameraManager.class)).addCamera("0", characteristics);
		open(MediaStore.ACTION_VIDEO_CAPTURE);
		CameraNewImpl camera = (CameraNewImpl) activity.recorderSession;
		assertEquals(new Size(1920, 1080), camera.previewSize);
		// The test calls the surface callback itself, then waits for the camera to report ready.
		camera.preview.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 480, 800);
		await(camera::isReady);

		click(R.id.capture_shutter);
		await(() -> activity.recording);
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(activity.recorder).getState());
		assertEquals(1920, shadowOf(activity.recorder).getVideoWidth());
		assertEquals("Stop", ((Button) activity.recordButton).getText().toString());
		await(() -> activity.recordingMark.getColorFilter() != null);

		click(R.id.capture_shutter);
		// A second press stops recording at once and drops the recorder.
		assertFalse(activity.recording);
		assertNull(activity.recorder);
		// The player is given 3000 ms of media for the recorded file, which becomes the progress
		// bar's maximum.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity.mediaPath), new ShadowMediaPlayer.MediaInfo(3000, 0));
		CaptureActivity.TextureViewEx video = (CaptureActivity.TextureViewEx) activity.reviewLayout.getChildAt(0);
		video.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 480, 800);
		idle(0);
		assertEquals(3000, activity.progressBar.getMax());
		click(R.id.capture_play);
		assertTrue(activity.mediaPlayer.isPlaying());
		assertEquals("Pause", ((Button) activity.findViewById(R.id.capture_play)).getText().toString());
		Thread.sleep(1100);
		idle(60);
		assertEquals("0:01", activity.positionLabel.getText().toString());

		click(R.id.capture_save);
		// Saving a video finishes the screen without running the paused save executor and returns
		// a file of type video/mp4.
		assertEquals("[App.NativeOnActivityResult(5, -1, Intent { dat=file:///... typ=video/mp4 })]", result());
	}

	private static void tilt(SensorManager sensors, float y) {
		Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// Sends one accelerometer reading to every registered listener; only y changes between
		// calls.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {9.8f, y, 0}).build());
	}

	@Test
	public void theScreenFollowsTheDeviceAndInMultiWindowTheDisplay() throws Exception {
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		open(MediaStore.ACTION_IMAGE_CAPTURE);
		View overlay = activity.controlsLayer;
		shadowOf(activity).setInMultiWindowMode(true);
		shadowOf(activity.getWindowManager().getDefaultDisplay()).setRotation(Surface.ROTATION_90);
		activity.rootLayout.getViewTreeObserver().dispatchOnGlobalLayout();
		// In multi-window mode the controls follow the display: a display turned 90 gives the
		// overlay -90 at once.
		assertEquals(-90f, overlay.getRotation(), 0);
		idle(100);
		// After layout, the turned overlay takes the root's height as its width.
		assertEquals(activity.rootLayout.getHeight(), overlay.getWidth());

		// The device turned a quarter (gravity along its x axis): once the angle has settled for
		// 150 ms, the next reading turns the controls, and so does the next photo
		tilt(sensors, 0);
		Thread.sleep(200);
		assertEquals(0, CaptureActivity.appliedAngle);
		tilt(sensors, 0.1f);
		assertEquals(90, CaptureActivity.appliedAngle);
		idle(1000);
		// The shutter shows its 90 only after a second of main-looper time.
		assertEquals(90f, activity.findViewById(R.id.capture_shutter).getRotation(), 0);
		shoot();
		// The photo taken with the device turned needs no turn in review, while the overlay keeps
		// the controls' 90.
		assertEquals(0f, activity.reviewLayout.angle, 0);
		assertEquals(90f, activity.overlayLayout.getRotation(), 0);
		activity.onRotationChanged(90, 180);
		// Turning from 90 to 180 turns the whole review layout to 180.
		assertEquals(180f, activity.reviewLayout.getRotation(), 0);
	}
}
