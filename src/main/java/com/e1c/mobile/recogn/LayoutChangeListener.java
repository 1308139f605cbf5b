/*
 * Runs on each layout of the preview view. Once the overlay and the camera preview size are known,
 * it fits the picture into the view's box keeping its shape. The overlay gets that size, and the
 * view is resized to it when it differs, both centred. firstLayout forces the first pass; later
 * passes run only when the view's size has changed.
 */
package com.e1c.mobile.recogn;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Fits the camera preview and the quad overlay over it to the camera picture's shape, centred in
 * the preview's space. The picture stands upright at device orientations 0 and 2, so its sides
 * swap there, as they do for the quads.
 */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final CaptureActivity activity;

    public LayoutChangeListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
            int oldRight, int oldBottom) {
        CaptureActivity a = activity;
        int width = right - left, height = bottom - top;
        // Nothing happens until the overlay exists and both the preview size and the view size are
        // positive.
        if (a.quadOverlay == null || a.previewWidth <= 0 || a.previewHeight <= 0 || width <= 0 || height <= 0
                || !a.firstLayout && width == oldRight - oldLeft && height == oldBottom - oldTop)
            return;
        a.firstLayout = false;
        // Example: a 1920 by 1080 preview at deviceOrientation 0 is fitted as 1080 by 1920; in a
        // 1080 by 2000 view the scale is min(1, 1.042) = 1, giving 1080 by 1920.
        boolean upright = (a.deviceOrientation & 1) == 0;
        float pictureWidth = upright ? a.previewHeight : a.previewWidth;
        float pictureHeight = upright ? a.previewWidth : a.previewHeight;
        float scale = Math.min(width / pictureWidth, height / pictureHeight);
        int fittedWidth = Math.round(pictureWidth * scale), fittedHeight = Math.round(pictureHeight * scale);
        a.quadOverlay.setLayoutParams(new FrameLayout.LayoutParams(fittedWidth, fittedHeight, Gravity.CENTER));
        // Resizing the view lays it out again. The next pass finds it already fitted, so it does
        // not resize a second time.
        if (fittedWidth != width || fittedHeight != height)
            v.setLayoutParams(new FrameLayout.LayoutParams(fittedWidth, fittedHeight, Gravity.CENTER));
    }
}
