/*
 * Each fling builds a new ActionRunnable from the velocities, truncated to int, stores it in
 * view.fling and posts it for the next animation frame. kind picks the constructor; a non-zero
 * kind casts view to ContourImageView, so the view must be one.
 */
package com.e1c.mobile;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.e1c.mobile.recogn.ContourImageView;

import ui.runner.ActionRunnable;

/** A fling of the zoomed photo goes on after the finger leaves: kind 0 a ZoomablePhotoView, any other a ContourImageView. */
public final class GestureListener extends GestureDetector.SimpleOnGestureListener {
	public final ZoomablePhotoView view;
	public final int kind;

	public GestureListener(ZoomablePhotoView view, int kind) {
		this.view = view;
		this.kind = kind;
	}

	@Override
	public boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
		view.fling = kind == 0 ? new ActionRunnable(view, view.getContext(), (int) velocityX, (int) velocityY)
				: new ActionRunnable((ContourImageView) view, view.getContext(), (int) velocityX, (int) velocityY);
		view.postOnAnimation(view.fling);
		// Returning true tells the detector the fling was handled.
		return true;
	}
}
