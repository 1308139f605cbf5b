package com.e1c.mobile;

import android.content.Context;
import android.view.TextureView;

/** The Camera2 preview surface. */
public final class CameraNewPreview extends TextureView {
	public int viewWidth;
	public int viewHeight;

	public CameraNewPreview(Context context) {
		super(context);
	}

	public void updateTransform(int width, int height) {
	}
}
