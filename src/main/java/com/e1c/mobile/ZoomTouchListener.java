/*
 * Handles touches on a ZoomablePhotoView. Every event goes first to the view's scale and gesture
 * detectors. Then, in states 0, 1 and 3, a one-finger drag pans the draw matrix, using lastTouch
 * as the previous pointer position. The matrix is set back on the view after every event, even
 * when nothing moved.
 */
package com.e1c.mobile;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import ui.runner.ActionRunnable;

public final class ZoomTouchListener implements View.OnTouchListener {
    public final ZoomablePhotoView zoomView;
    public final PointF lastTouch;

    public ZoomTouchListener(ZoomablePhotoView zoomView) {
        this.zoomView = zoomView;
        this.lastTouch = new PointF();
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // The state is read only after both detectors have seen the event, so any state they set
        // applies to this same event.
        zoomView.scaleDetector.onTouchEvent(event);
        zoomView.gestureDetector.onTouchEvent(event);
        int state = zoomView.state;
        Matrix m = zoomView.drawMatrix;
        if (state == 0 || state == 1 || state == 3) {
            float deltaX;
            PointF point = this.lastTouch;
            switch (event.getAction()) {
                // Records the press point, and the view ends in state 1, which the move branch
                // needs before it pans.
                case MotionEvent.ACTION_DOWN:
                    point.set(event.getX(), event.getY());
                    ActionRunnable fling = zoomView.fling;
                    // Stop a running fling when a new touch starts
                    if (fling != null && fling.payload != null) {
                        ZoomablePhotoView.applyState((ZoomablePhotoView) fling.target, 0);
                        ((OverScroller) fling.payload).forceFinished(true);
                    }
                    ZoomablePhotoView.applyState(zoomView, 1);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                    ZoomablePhotoView.applyState(zoomView, 0);
                    break;
                case MotionEvent.ACTION_MOVE:
                    deltaX = event.getX() - point.x;
                    float deltaY = event.getY() - point.y;
                    // Only state 1 pans; a move in state 0 or 3 changes nothing.
                    if (zoomView.state != 1) {
                        break;
                    }
                    float fixX;
                    float fixY;
                    // An axis is locked when the scaled image fits the view along it. With a
                    // 300-px-wide image in a 400-px view, a 50-px drag gives fixX 0; an 800-px
                    // image gets the full 50.
                    if (ZoomablePhotoView.imageWidthOf(zoomView) <= zoomView.viewWidth) {
                        fixX = 0.0f;
                    } else {
                        fixX = deltaX;
                    }
                    if (ZoomablePhotoView.imageHeightOf(zoomView) <= zoomView.viewHeight) {
                        fixY = 0.0f;
                    } else {
                        fixY = deltaY;
                    }
                    m.postTranslate(fixX, fixY);
                    // After the translate, clampToBounds adjusts the matrix. lastTouch is then
                    // updated, so the next move's delta is measured from this event and not from
                    // the press.
                    zoomView.clampToBounds();
                    point.set(event.getX(), event.getY());
                    break;
                default:
                    break;
            }
        }
        zoomView.setImageMatrix(m);
        // Always consumes the event, so the rest of the gesture keeps arriving here.
        return true;
    }
}
