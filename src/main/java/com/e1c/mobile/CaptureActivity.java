/*
 * Runs capture and review inside rootLayout as stacked full-screen layers, and switches between
 * them by clearing rootLayout and building it again. startCapture lays a preview under a controls
 * layer and hands the preview to recorderSession. A photo comes back through reviewOf on the
 * camera's thread and then through onResult; a video goes through startRecording and stopRecording
 * into a temp file, which a TextureViewEx plays back. A null reviewLayout marks the capture stage
 * for onResume and onRotationChanged. Only Save sets resultMimeType, and that value decides both
 * what finish reports and whether onDestroy deletes the captured files.
 */
package com.e1c.mobile;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.Timer;

/**
 * The photo and video capture screen. The engine starts it through App.startPendingActivity with
 * the action MediaStore.ACTION_IMAGE_CAPTURE or ACTION_VIDEO_CAPTURE. A photo is reviewed with zoom
 * and pan, a video played back; Save finishes with the file as the result's data and its type
 * (RESULT_OK), anything else with RESULT_CANCELED.
 */
public class CaptureActivity extends ComponentActivity implements View.OnClickListener {
	/**
	 * Angles in degrees (0, 90, 180, 270) the controls are turned by so that they stand upright:
	 * the one applied last, and the one the orientation listener reports now.
	 */
	public static int appliedAngle, reportedAngle;

	/**
	 * Parent of every layer; children added later draw on top, so the preview lies under the
	 * controls and savingOverlay lies over the review.
	 */
	public FrameLayout rootLayout;
	/** The capture controls' layer; in multi-window mode it is turned with the display. */
	public View controlsLayer;
	/** The screen orientation last applied to controlsLayer, -1 before the first. */
	public int controlsOrientation = -1;
	/**
	 * Picked once in onCreate by Camera2 support and kept across retakes; only cleanUp releases
	 * it.
	 */
	public RecorderSession recorderSession;
	/** Shoots a photo, or starts and stops the recording. */
	public View recordButton;
	/** The blinking REC mark. */
	public ImageView recordingMark;
	/**
	 * Made only for a video; for a photo it stays null, as does recordingMark.
	 */
	public Chronometer chronometer;
	/**
	 * stopRecording and cleanUp clear it; onPause and cleanUp read it to know that a recorder is
	 * running.
	 */
	public boolean recording;
	/**
	 * Non-null from startRecording until stopRecording, a failed prepare or cleanUp releases it.
	 */
	public MediaRecorder recorder;
	/**
	 * Fixed in onCreate: only ACTION_VIDEO_CAPTURE means video, and any other action means a
	 * photo.
	 */
	private boolean video;
	/**
	 * A Timer cannot be scheduled again once cancelled, so each recording makes a new one; it is
	 * cancelled on stop, in stopPreview and in cleanUp.
	 */
	private Timer blinkTimer;

	/**
	 * Non-null only while a review shows: reviewLayout carries the photo or video, and
	 * overlayLayout carries its buttons above it.
	 */
	public ReviewLayout reviewLayout, overlayLayout;
	public ZoomablePhotoView photoView;
	/**
	 * While it is non-null, Save only shows savingOverlay and does not finish; Retake cancels it
	 * and drops it.
	 */
	public PhotoSaveTask photoSaveTask;
	/** Shown while Save waits for the photo to be written. */
	public View savingOverlay;
	/**
	 * Until Save sets resultMimeType, onDestroy deletes resultPath and mediaPath, and finish sets
	 * no result.
	 */
	public String resultPath, resultMimeType;
	public int resultFlags;

	/**
	 * Null while capturing and after releasePlayer, so a Play tap then does nothing.
	 */
	public MediaPlayer mediaPlayer;
	public String mediaPath;
	public boolean playing;
	public long playbackPosition, lastUpdateTime;
	public TextView positionLabel;
	public ProgressBar progressBar;
	/**
	 * Bound to the main looper; releasePlayer clears everything queued on it, so nothing posted
	 * runs after the player is gone.
	 */
	public final Handler handler = new Handler(Looper.getMainLooper());
	/** Turns the controls with the device while the screen shows. */
	private CaptureOrientationListener orientationListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		video = MediaStore.ACTION_VIDEO_CAPTURE.equals(getIntent().getAction());
		rootLayout = new FrameLayout(this);
		rootLayout.setBackgroundColor(Color.BLACK);
		setContentView(rootLayout);
		rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new CaptureRotationListener(this));
		recorderSession = CameraNewImpl.isCamera2ApiSupported() ? new CameraNewImpl() : new CameraOldImpl();
		// Enabled in onResume and disabled in onPause, so turns are heard only while the screen is
		// in front.
		orientationListener = new CaptureOrientationListener(this, this);
		// Builds the views and starts the preview; recorderSession.onResume follows in onResume.
		startCapture();
	}

	/** The preview with its controls: the shutter or record button, Cancel and, for a video, the REC mark and the time. */
	private void startCapture() {
		FrameLayout preview = new FrameLayout(this);
		rootLayout.addView(preview, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		// The layer itself stays at 0 and each control is turned on its own by turn, so the
		// buttons keep their places and only stand upright.
		ReviewLayout controls = layer(null, 0);
		controlsLayer = controls;
		// Reset to -1 so the new layer counts as never oriented, which also holds after a retake.
		controlsOrientation = -1;
		// Kept so that onClick can tell it apart, by reference, from the review buttons.
		recordButton = button(controls, video ? R.string.capture_record : R.string.capture_shoot, R.id.capture_shutter, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		button(controls, R.string.capture_cancel, R.id.capture_cancel, Gravity.BOTTOM | Gravity.START);
		if (video) {
			LinearLayout mark = new LinearLayout(this);
			mark.setGravity(Gravity.CENTER_VERTICAL);
			GradientDrawable dot = new GradientDrawable();
			dot.setShape(GradientDrawable.OVAL);
			dot.setColor(Color.WHITE);
			dot.setSize(24, 24);
			recordingMark = new ImageView(this);
			recordingMark.setImageDrawable(dot);
			recordingMark.setVisibility(View.INVISIBLE);
			mark.addView(recordingMark);
			chronometer = new Chronometer(this);
			chronometer.setTextColor(Color.WHITE);
			chronometer.setPadding(12, 0, 0, 0);
			mark.addView(chronometer);
			controls.addView(mark, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
		}
		// With equal angles the target is from + (0 + 540) % 360 - 180 = from, so the controls are
		// set upright at once without turning.
		turn(controls, appliedAngle, appliedAngle);
		DisplayMetrics display = getResources().getDisplayMetrics();
		// The display size and rotation are read at this point; the output type passed is JPEG for
		// a photo and MP4 for a video.
		recorderSession.startPreview(this, preview, display.widthPixels, display.heightPixels, 1920, 1080,
				getWindowManager().getDefaultDisplay().getRotation(), true, 2, video ? "video/mp4" : "image/jpeg", false);
		recorderSession.setOrientation(appliedAngle);
	}

	/** A full-screen layer over the others, turned by rotation, with its content centred. */
	private ReviewLayout layer(View content, int rotation) {
		ReviewLayout layer = new ReviewLayout(this);
		if (content != null)
			layer.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		rootLayout.addView(layer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		// ReviewLayout's setRotation requests a layout, so a quarter turn here makes the layer
		// measure with its sides swapped.
		layer.setRotation(rotation);
		return layer;
	}

	/**
	 * Every button has the activity as its listener, so all taps reach onClick and are told apart
	 * there; its margins are in pixels.
	 */
	private Button button(ViewGroup parent, int text, int id, int gravity) {
		Button button = new Button(this);
		button.setText(text);
		button.setId(id);
		button.setOnClickListener(this);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, gravity);
		params.setMargins(24, 24, 24, 24);
		parent.addView(button, params);
		return button;
	}

	/** Turns each control from one angle to another the shorter way round (0 to 270 turns back a quarter). */
	private static void turn(ViewGroup controls, int from, int to) {
		for (int i = 0; i < controls.getChildCount(); i++) {
			View control = controls.getChildAt(i);
			control.setRotation(from);
			// The +540 keeps the dividend positive, since Java's % keeps the sign of the dividend.
			// From 0 to 270 this gives (270 + 540) % 360 - 180 = -90. From 270 to 0 it gives 270 +
			// 90 = 360, the same position as 0.
			control.animate().rotation(from + (to - from + 540) % 360 - 180);
		}
	}

	/** The orientation listener's settled turn: the controls, or the review's layers, follow it. */
	public void onRotationChanged(int oldAngle, int newAngle) {
		recorderSession.setOrientation(newAngle);
		if (reviewLayout == null) {
			turn((ViewGroup) controlsLayer, oldAngle, newAngle);
		} else {
			// The review layers turn at once, without animation, and measure again through
			// ReviewLayout.
			reviewLayout.setRotation(newAngle);
			overlayLayout.setRotation(newAngle);
		}
	}

	@Override
	public void onClick(View view) {
		// Cancel is checked first, and any view other than recordButton belongs to the review. A
		// tap before the session is ready is dropped.
		int id = view.getId();
		if (id == R.id.capture_cancel) {
			finish();
		} else if (view != recordButton) {
			onReviewClick(id);
		} else if (!video) {
			if (recorderSession.isReady()) {
				// The listener is removed before the shot so that a second tap cannot take a
				// second picture; onResult gives it back only when the photo could not be read.
				recordButton.setOnClickListener(null);
				recorderSession.takePicture();
			}
		} else if (recording) {
			stopRecording();
		} else if (recorderSession.isReady()) {
			startRecording();
		}
	}

	/**
	 * The photo just taken, as the camera gave it: its review, or null where it could not be read
	 * (the camera then starts over).
	 */
	public void onResult(ReviewSetupRunnable review) {
		if (review != null) {
			review.run();
		} else {
			// Pausing and then resuming the session starts the camera again for a new shot.
			recorderSession.onPause();
			recorderSession.onResume();
			recordButton.setOnClickListener(this);
		}
	}

	/**
	 * The review of a JPEG the camera took, to be turned by angle (clockwise) to stand upright; null
	 * where it cannot be decoded. Called on the camera's thread.
	 */
	public ReviewSetupRunnable reviewOf(byte[] jpeg, int angle) {
		// decodeByteArray gives null for bytes it cannot decode, and the caller then gets null as
		// well.
		Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
		if (bitmap == null)
			return null;
		TransformState transform = new TransformState();
		// setRotate with no pivot turns about the origin; the angle is also kept on its own in
		// transform.
		transform.matrix = new Matrix();
		transform.matrix.setRotate(angle);
		transform.angle = angle;
		return new ReviewSetupRunnable(this, bitmap, transform, jpeg);
	}

	/** The recorder starts; the record button answers again once it runs (TaskRunnable 3 for the new camera). */
	private void startRecording() {
		// Taps are ignored from here until preparing fails or the recorder runs.
		recordButton.setOnClickListener(null);
		recorder = new MediaRecorder();
		try {
			// Each recording gets a fresh temp file in the cache directory, named with the prefix
			// video and the suffix .mp4.
			mediaPath = File.createTempFile("video", ".mp4", getCacheDir()).getPath();
			recorderSession.setupRecorder(recorder);
			recorder.prepare();
		} catch (IOException | RuntimeException e) {
			e.printStackTrace();
			recorder.release();
			recorder = null;
			recordButton.setOnClickListener(this);
			return;
		}
		recorderSession.startRecording(recorder);
		((Button) recordButton).setText(R.string.capture_stop);
		recordingMark.setVisibility(View.VISIBLE);
		blinkTimer = new Timer();
		// The first blink comes at once, then one every 500 ms.
		blinkTimer.schedule(new BlinkTimerTask(this), 0, 500);
	}

	/** The recording ends and its review begins; a recording too short to hold a frame is dropped. */
	private void stopRecording() {
		// Cleared first so that cleanUp and onPause do not try to stop the recorder again.
		recording = false;
		chronometer.stop();
		blinkTimer.cancel();
		try {
			// MediaRecorder.stop throws a RuntimeException when nothing valid was recorded; the
			// file is then deleted, and a null mediaPath marks the drop.
			recorder.stop();
		} catch (RuntimeException e) {
			new File(mediaPath).delete();
			mediaPath = null;
		}
		recorder.release();
		recorder = null;
		// The session stops recording and the camera pauses before the views are cleared.
		recorderSession.stopRecording();
		recorderSession.onPause();
		stopPreview();
		rootLayout.removeAllViews();
		if (mediaPath == null) {
			// A dropped recording goes straight back to a fresh capture screen.
			startCapture();
			return;
		}
		TextureViewEx videoView = new TextureViewEx(this);
		videoView.setSurfaceTextureListener(new VideoSurfaceListener(this, videoView));
		// Both layers start at the current angle, so the review stands as the controls did.
		reviewLayout = layer(videoView, appliedAngle);
		overlayLayout = layer(null, appliedAngle);
		addReviewButtons(overlayLayout);
		updateButtons(overlayLayout, false);
	}

	/** The capture controls go: the session drops its preview, the REC mark stops. */
	public void stopPreview() {
		recorderSession.clearOverlay();
		if (blinkTimer != null)
			blinkTimer.cancel();
	}

	/** Retake and Save; for a video also Play, its position and progress. */
	public void addReviewButtons(ReviewLayout layout) {
		button(layout, R.string.capture_retake, R.id.capture_retake, Gravity.BOTTOM | Gravity.START);
		button(layout, R.string.capture_save, R.id.capture_save, Gravity.BOTTOM | Gravity.END);
		// A photo's review ends here, with Retake and Save only.
		if (!video)
			return;
		button(layout, R.string.capture_play, R.id.capture_play, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		positionLabel = new TextView(this);
		positionLabel.setTextColor(Color.WHITE);
		positionLabel.setText(formatTime(0));
		layout.addView(positionLabel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
		progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
		// Lifted 160 px above the bottom edge, where the buttons sit.
		params.bottomMargin = 160;
		layout.addView(progressBar, params);
	}

	/** The play button says what it does next: Pause while the video plays. A photo's review has none. */
	public void updateButtons(ReviewLayout layout, boolean playing) {
		Button play = layout.findViewById(R.id.capture_play);
		if (play != null)
			play.setText(playing ? R.string.capture_pause : R.string.capture_play);
	}

	private void onReviewClick(int id) {
		if (id == R.id.capture_play && mediaPlayer != null) {
			playing = !playing;
			if (playing)
				mediaPlayer.start();
			else
				mediaPlayer.pause();
			updateButtons(overlayLayout, playing);
		} else if (id == R.id.capture_retake) {
			// A photo write that is still running is cancelled before its files are deleted.
			if (photoSaveTask != null)
				photoSaveTask.cancel(false);
			photoSaveTask = null;
			releasePlayer();
			deleteResult();
			// Clearing reviewLayout returns the activity to the capture stage for onResume and
			// onRotationChanged.
			reviewLayout = overlayLayout = null;
			photoView = null;
			rootLayout.removeAllViews();
			startCapture();
		} else if (id == R.id.capture_save && photoSaveTask == null) {
			if (video)
				resultPath = mediaPath;
			// The camera, recorder and player are let go before finish; resultMimeType, set
			// afterwards, still reaches finish.
			cleanUp();
			resultMimeType = video ? "video/mp4" : "image/jpeg";
			finish();
		} else if (id == R.id.capture_save && savingOverlay == null) {
			// The photo is still being written: the screen waits for PhotoSaveTask, untouchable
			savingOverlay = new ProgressBar(this);
			rootLayout.addView(savingOverlay, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
		}
	}

	public String formatTime(long millis) {
		// Locale.ROOT keeps ASCII digits. Minutes do not wrap at the hour: 3725000 ms gives 62:05.
		return String.format(Locale.ROOT, "%d:%02d", millis / 60000, millis / 1000 % 60);
	}

	/** Playback ran to its end: the video goes back to its start. */
	public void resetPlayback() {
		finishPlayback();
		mediaPlayer.seekTo(0);
		progressBar.setProgress(0);
		positionLabel.setText(formatTime(0));
	}

	/** Playback ran to its end and stays there. */
	public void finishPlayback() {
		playing = false;
		updateButtons(overlayLayout, false);
	}

	private void releasePlayer() {
		// A null token removes every callback and message queued on handler.
		handler.removeCallbacksAndMessages(null);
		if (mediaPlayer != null)
			mediaPlayer.release();
		mediaPlayer = null;
		playing = false;
		playbackPosition = 0;
	}

	private void deleteResult() {
		// For a photo the file is at resultPath, for a video at mediaPath; null paths are skipped.
		for (String path : new String[] {resultPath, mediaPath})
			if (path != null)
				new File(path).delete();
		resultPath = mediaPath = null;
	}

	/** The camera, the recorder and the player are let go; the result stays. */
	public void cleanUp() {
		// A running recorder is stopped before it is released.
		if (recording)
			recorder.stop();
		if (recorder != null)
			recorder.release();
		recorder = null;
		recording = false;
		if (blinkTimer != null)
			blinkTimer.cancel();
		releasePlayer();
		recorderSession.release();
	}

	@Override
	protected void onResume() {
		super.onResume();
		orientationListener.enable();
		// In review the camera stays off, as stopRecording or the photo path paused it on the way
		// there.
		if (reviewLayout == null)
			recorderSession.onResume();
	}

	@Override
	protected void onPause() {
		// Leaving in the middle of a recording ends it and opens its review.
		if (recording)
			stopRecording();
		// Playback pauses the way a Play tap pauses it, so the button label and playing stay in
		// step.
		if (playing)
			onReviewClick(R.id.capture_play);
		recorderSession.onPause();
		orientationListener.disable();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		cleanUp();
		// Without Save, everything captured is deleted.
		if (resultMimeType == null)
			deleteResult();
		super.onDestroy();
	}

	/** The result goes with the finish: the file saved and its type, or nothing when it was not saved. */
	@Override
	public void finish() {
		// When setResult is not called, the caller gets RESULT_CANCELED, Android's default.
		if (resultMimeType != null && resultPath != null)
			setResult(RESULT_OK, new Intent().setDataAndType(Uri.fromFile(new File(resultPath)), resultMimeType).addFlags(resultFlags));
		super.finish();
	}

	/**
	 * A layer that, turned a quarter, takes its parent's height as its width and the other way
	 * round, so that it still covers the screen. Its content may be turned by angle within it (the
	 * photo as the camera took it), and is then measured across in the same way.
	 */
	public static final class ReviewLayout extends FrameLayout {
		/**
		 * The content's own turn in degrees; at 0, layout is left to FrameLayout.
		 */
		public float angle;

		public ReviewLayout(CaptureActivity activity) {
			super(activity);
		}

		/**
		 * Rounds to quarters and tests for an odd count: 90 and 270 count as across and 180 does
		 * not; -90 rounds to -1, which also counts as across.
		 */
		private static boolean across(float degrees) {
			return Math.round(degrees / 90) % 2 != 0;
		}

		@Override
		public void setRotation(float rotation) {
			super.setRotation(rotation);
			// Measuring depends on the rotation, so every change has to lay out again.
			requestLayout();
		}

		@Override
		protected void onMeasure(int widthSpec, int heightSpec) {
			// Swapping the specs makes a layer turned a quarter on a 1080 by 1920 screen measure
			// 1920 wide and 1080 high.
			if (across(getRotation()))
				super.onMeasure(heightSpec, widthSpec);
			else
				super.onMeasure(widthSpec, heightSpec);
			// The children are then measured with swapped sides, so that once onLayout turns them
			// by angle they fill the layer.
			if (across(angle))
				for (int i = 0; i < getChildCount(); i++)
					getChildAt(i).measure(MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY),
							MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY));
		}

		@Override
		protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
			super.onLayout(changed, left, top, right, bottom);
			if (angle == 0)
				return;
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				// Each child is centred by hand, even when it is larger than the layer. In a 1080
				// by 1920 layer, a 1920 by 1080 child gets x = -420 and y = 420, and turning it
				// about its centre makes it fit.
				int x = (right - left - child.getMeasuredWidth()) / 2, y = (bottom - top - child.getMeasuredHeight()) / 2;
				child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
				child.setRotation(angle);
			}
		}
	}

	/** The video review's surface: it keeps the video's proportions within the space it is given. */
	public static final class TextureViewEx extends TextureView {
		/**
		 * Zero until setVideoSize is called; until then the view fills the whole space it is
		 * given.
		 */
		private int videoWidth, videoHeight;

		public TextureViewEx(Context context) {
			super(context);
		}

		public void setVideoSize(int width, int height) {
			videoWidth = width;
			videoHeight = height;
			requestLayout();
		}

		@Override
		protected void onMeasure(int widthSpec, int heightSpec) {
			int width = MeasureSpec.getSize(widthSpec), height = MeasureSpec.getSize(heightSpec);
			if (videoWidth > 0 && videoHeight > 0) {
				// Compares proportions by cross-multiplying. A 1080 by 1920 space with a 1920 by
				// 1080 video keeps width 1080 and gets height 1080 * 1080 / 1920 = 607.
				if (width * videoHeight > height * videoWidth)
					width = height * videoWidth / videoHeight;
				else
					height = width * videoHeight / videoWidth;
			}
			// The spec modes are ignored; only their sizes count.
			setMeasuredDimension(width, height);
		}
	}
}
