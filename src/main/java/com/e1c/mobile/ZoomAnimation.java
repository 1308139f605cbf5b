/*
 * Each run eases elapsed time through AccelerateDecelerate and sets the view to the zoom for that
 * moment. It then posts itself for the next frame until the eased fraction reaches 1.
 */
package com.e1c.mobile;

import android.os.SystemClock;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * Zooms a photo to a target zoom about a focus point over 300 ms, a frame at a time. clamp is
 * zoomBy's: the wider range 0.75 to 3.75 holds on the way.
 */
public final class ZoomAnimation implements Runnable {
	private static final Interpolator INTERPOLATOR = new AccelerateDecelerateInterpolator();
	public final ZoomablePhotoView view;
	public final float startZoom, targetZoom, focusX, focusY;
	public final boolean clamp;
	private final long startTime = SystemClock.uptimeMillis();

	public ZoomAnimation(ZoomablePhotoView view, float targetZoom, float focusX, float focusY, boolean clamp) {
		this.view = view;
		this.startZoom = view.zoom;
		this.targetZoom = targetZoom;
		this.focusX = focusX;
		this.focusY = focusY;
		this.clamp = clamp;
	}

	@Override
	public void run() {
		// Elapsed time is capped at 300 ms. For example, 150 ms gives a raw 0.5, and the curve
		// maps that to 0.5.
		float t = INTERPOLATOR.getInterpolation(Math.min(1f, (SystemClock.uptimeMillis() - startTime) / 300f));
		// zoomBy takes a factor, so the absolute target is divided by the current zoom. With start
		// 1, target 3, t = 0.5 and a current zoom of 1.8, the factor is 2/1.8 ≈ 1.11, which heads
		// back to the intended path even after clamping.
		view.zoomBy((startZoom + t * (targetZoom - startZoom)) / view.zoom, focusX, focusY, clamp);
		view.setImageMatrix(view.drawMatrix);
		if (t < 1f)
			view.postOnAnimation(this);
	}
}
