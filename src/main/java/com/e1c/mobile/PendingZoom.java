/*
 * A plain holder for a requested zoom's scale, its focus point and the image view's earlier scale
 * type, with no behaviour of its own.
 */
package com.e1c.mobile;

import android.widget.ImageView;

/** A zoom asked for before the first draw, which applies it. */
public final class PendingZoom {
	public float scale;
	public float normalizedX;
	public float normalizedY;
	public ImageView.ScaleType originalScaleType;
}
