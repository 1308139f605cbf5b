/*
 * Shows the Camera2 preview for CameraNewImpl, which calls updateTransform when the surface size
 * changes. The transform reads previewSize and rotation from the camera, so it does nothing until
 * onResume has chosen a size.
 */
package com.e1c.mobile;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.Size;
import android.view.TextureView;

/** The Camera2 preview surface; its transform fits the camera's buffer into the view. */
public final class CameraNewPreview extends TextureView {
	public final CameraNewImpl camera;
	public int viewWidth;
	public int viewHeight;

	public CameraNewPreview(Context context, CameraNewImpl camera) {
		super(context);
		this.camera = camera;
	}

	@Override
	protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
		super.onSizeChanged(width, height, oldWidth, oldHeight);
		viewWidth = width;
		viewHeight = height;
	}

	/**
	 * Fills the view with the preview without distortion. The buffer is landscape as the sensor
	 * gives it; with the display turned a quarter it is mapped across and turned back.
	 */
	public void updateTransform(int width, int height) {
		Size size = camera.previewSize;
		// No size yet or an empty view leaves the transform alone and keeps the divisions below
		// off zero.
		if (size == null || width == 0 || height == 0)
			return;
		Matrix matrix = new Matrix();
		float centerX = width / 2f, centerY = height / 2f;
		int rotation = camera.rotation;
		// Odd rotations (90 or 270 degrees) swap the buffer's sides onto the view before scaling
		// to cover it.
		if (rotation % 2 == 1) {
			RectF buffer = new RectF(0, 0, size.getHeight(), size.getWidth());
			buffer.offset(centerX - buffer.centerX(), centerY - buffer.centerY());
			matrix.setRectToRect(new RectF(0, 0, width, height), buffer, Matrix.ScaleToFit.FILL);
			float scale = Math.max((float) height / size.getHeight(), (float) width / size.getWidth());
			matrix.postScale(scale, scale, centerX, centerY);
		} else {
			// Example: a 1920x1080 buffer in a 1080x2340 view gives scale max(1, 1.21875); the
			// matrix scales x by 1.21875 and y by 1, so the preview is cropped at the sides, not
			// squeezed.
			float scale = Math.max((float) width / size.getHeight(), (float) height / size.getWidth());
			matrix.setScale(size.getHeight() * scale / width, size.getWidth() * scale / height, centerX, centerY);
		}
		if (rotation != 0)
			matrix.postRotate(rotation == 2 ? 180 : 90 * (rotation - 2), centerX, centerY);
		setTransform(matrix);
	}
}
