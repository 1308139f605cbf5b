/*
 * Routes pinch gestures to one of two zoomable image views, chosen by kind. Kind 0 means a
 * ZoomablePhotoView and any other value a ContourImageView, and view is cast to that type on every
 * callback. At the start of a pinch the view enters its scaling state. Each step then zooms by the
 * detector's factor around the gesture focus. At the end the state is reset, and if zoom has left
 * the 1 to 3 range an animation takes it back to the nearest limit around the view centre.
 */
package com.e1c.mobile;

import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.e1c.mobile.recogn.ContourImageView;

public final class ZoomScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final int kind;
    public final ImageView view;

    public ZoomScaleListener(ImageView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    /**
     * getScaleFactor is the change since the previous handled scale event, not since the pinch
     * began, so each call passes only that step to zoomBy.
     */
    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        switch (this.kind) {
            case 0:
                double scale = detector.getScaleFactor();
                float focusX = detector.getFocusX();
                float focusY = detector.getFocusY();
                ((ZoomablePhotoView) view).zoomBy(scale, focusX, focusY, true);
                break;
            default:
                double scale2 = detector.getScaleFactor();
                float focusX2 = detector.getFocusX();
                float focusY2 = detector.getFocusY();
                ((ContourImageView) view).zoomBy(scale2, focusX2, focusY2, true);
                break;
        }
        // Returning true marks the event handled, so the detector measures the next factor from
        // here instead of accumulating.
        return true;
    }

    /**
     * The state codes differ per view type: 2 for the photo view and 3 for the contour view.
     * Returning true lets the gesture continue.
     */
    @Override
    public final boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        switch (this.kind) {
            case 0:
                ZoomablePhotoView.applyState((ZoomablePhotoView) this.view, 2);
                break;
            default:
                ContourImageView.applyState((ContourImageView) this.view, 3);
                break;
        }
        return true;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
        switch (this.kind) {
            case 0:
                super.onScaleEnd(scaleGestureDetector);
                ZoomablePhotoView photoView = (ZoomablePhotoView) this.view;
                ZoomablePhotoView.applyState(photoView, 0);
                // For example, a pinch ending at zoom 4.2 animates to 3, one ending at 0.6
                // animates to 1, and one at 2.0 posts nothing.
                float oldCurrentScale = photoView.zoom;
                float targetZoom;
                boolean zoomChanged;
                // Animate back into the 1..3 zoom range
                if (oldCurrentScale > 3.0f) {
                    targetZoom = 3.0f;
                    zoomChanged = true;
                } else if (oldCurrentScale < 1.0f) {
                    targetZoom = 1.0f;
                    zoomChanged = true;
                } else {
                    targetZoom = oldCurrentScale;
                    zoomChanged = false;
                }
                if (zoomChanged) {
                    // The animation is centred on half of viewWidth and viewHeight, not on the
                    // last pinch focus.
                    photoView.postOnAnimation(new ZoomAnimation(photoView, targetZoom, photoView.viewWidth / 2.0f, photoView.viewHeight / 2.0f, true));
                    break;
                }
                break;
            default:
                super.onScaleEnd(scaleGestureDetector);
                ContourImageView contourView = (ContourImageView) this.view;
                // Same clamping as the photo branch, but it reads contourView.zoom and animates
                // about the contour view's centre.
                ContourImageView.applyState(contourView, 0);
                float oldCurrentScale3 = contourView.zoom;
                float targetScale;
                boolean scaleChanged;
                if (oldCurrentScale3 > 3.0f) {
                    targetScale = 3.0f;
                    scaleChanged = true;
                } else if (oldCurrentScale3 < 1.0f) {
                    targetScale = 1.0f;
                    scaleChanged = true;
                } else {
                    targetScale = oldCurrentScale3;
                    scaleChanged = false;
                }
                if (scaleChanged) {
                    contourView.postOnAnimation(new ZoomAnimation(contourView, targetScale, contourView.viewWidth / 2.0f, contourView.viewHeight / 2.0f, true));
                    break;
                }
                break;
        }
    }
}
