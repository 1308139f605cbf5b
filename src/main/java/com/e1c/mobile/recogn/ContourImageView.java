package com.e1c.mobile.recogn;

import android.content.Context;

import com.e1c.mobile.ZoomablePhotoView;

/**
 * The scanner's zoomable page image: a ZoomablePhotoView (same matrix, zoom, pan and fling), which
 * the scanner adds its contour to.
 */
public class ContourImageView extends ZoomablePhotoView {
	public ContourImageView(Context context) {
		super(context);
	}
}
