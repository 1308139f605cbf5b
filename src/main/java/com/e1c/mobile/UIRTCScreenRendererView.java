/*
 * Shows frames in an ImageView scaled to fit inside it, centred and with their proportions kept.
 * Each new bitmap replaces the last one.
 */
package com.e1c.mobile;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/** Shows the screen that the other side of a call shares: its last complete frame, fitted to the view. */
public class UIRTCScreenRendererView extends ImageView {
	public UIRTCScreenRendererView(Context context) {
		super(context);
		setScaleType(ScaleType.FIT_CENTER);
	}

	/** The frame to show, or null for none. */
	public void setContentImage(Bitmap image) {
		setImageBitmap(image);
	}
}
