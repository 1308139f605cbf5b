/*
 * Switches the capture screen from live preview to photo review. It pauses the recorder session
 * and preview, then rebuilds the root layout with a ReviewLayout holding a ZoomablePhotoView, plus
 * an overlay ReviewLayout carrying the review buttons. Both layers are rotated by the shared
 * appliedAngle. It then starts a PhotoSaveTask with the same bitmap, transform and JPEG bytes. It
 * works on views, so it must run on the UI thread.
 */
package com.e1c.mobile;

import android.graphics.Bitmap;
import android.view.Gravity;
import android.widget.FrameLayout;

public final class ReviewSetupRunnable implements Runnable {
	public final CaptureActivity activity;
	public final Bitmap bitmap;
	public final TransformState transformState;
	public final byte[] jpegData;

	public ReviewSetupRunnable(CaptureActivity captureActivity, Bitmap bitmap, TransformState transformState, byte[] jpegData) {
		activity = captureActivity;
		this.bitmap = bitmap;
		this.transformState = transformState;
		this.jpegData = jpegData;
	}

	@Override
	public final void run() {

		activity.recorderSession.onPause();
		activity.stopPreview();
		// Clearing the root drops the preview views; the photo layer is added first, so the
		// overlay added later draws on top of it.
		activity.rootLayout.removeAllViews();
		activity.reviewLayout = new CaptureActivity.ReviewLayout(activity);
		FrameLayout.LayoutParams reviewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		reviewLayoutParams.gravity = Gravity.CENTER;
		activity.rootLayout.addView(activity.reviewLayout, reviewLayoutParams);
		activity.photoView = new ZoomablePhotoView(activity);
		FrameLayout.LayoutParams photoParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		photoParams.gravity = Gravity.CENTER;
		// Without a matrix the review layout keeps its default angle.
		if (transformState.matrix != null) {
			activity.reviewLayout.angle = transformState.angle;
			activity.reviewLayout.requestLayout();
		}
		activity.reviewLayout.addView(activity.photoView, photoParams);
		// The transform flag becomes the drawable's autoMirrored setting.
		activity.photoView.setBitmapImage(bitmap, transformState.flag);

		activity.reviewLayout.setRotation(CaptureActivity.appliedAngle);
		activity.overlayLayout = new CaptureActivity.ReviewLayout(activity);
		FrameLayout.LayoutParams overlayParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		overlayParams.gravity = Gravity.CENTER;
		activity.rootLayout.addView(activity.overlayLayout, overlayParams);
		activity.addReviewButtons(activity.overlayLayout);
		activity.updateButtons(activity.overlayLayout, false);
		activity.overlayLayout.setRotation(CaptureActivity.appliedAngle);
		// The save starts only after the review UI is built, and it uses the same bitmap and
		// transform that are displayed.
		activity.photoSaveTask = new PhotoSaveTask(activity, activity.recorderSession, bitmap, transformState, jpegData);
		activity.photoSaveTask.execute(new Void[0]);
	}
}
