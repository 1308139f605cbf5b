package com.e1c.mobile.recogn;

import android.content.Context;

import com.e1c.mobile.ZoomablePhotoView;

/**
 * The scanner's zoomable page image: a ZoomablePhotoView (same matrix, zoom, pan and fling), which
 * the scanner adds its contour to: the document's corners as x, y pairs in the image's pixels.
 */
public class ContourImageView extends ZoomablePhotoView {
	private float[] contour;

	public ContourImageView(Context context) {
		super(context);
	}

	public void setContour(float[] contour) {
		this.contour = contour == null ? null : contour.clone();
		invalidate();
	}

	public float[] getContour() {
		return contour == null ? null : contour.clone();
	}
}
