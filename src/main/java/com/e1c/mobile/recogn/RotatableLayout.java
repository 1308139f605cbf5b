/*
 * Measures and lays children out in a frame whose sides are swapped when angle is 90 or 270. It
 * draws them through turn(), which maps that frame's centre onto this view's centre with the
 * rotation, and sends touches through the inverse of the same matrix, so children get points in
 * their own frame.
 */
package com.e1c.mobile.recogn;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A frame whose children are laid out, drawn and touched as if the screen were turned by angle
 * degrees (0, 90, 180 or 270), so that they stand upright for the user.
 */
public final class RotatableLayout extends FrameLayout {
    public int angle;
    private final Matrix matrix = new Matrix();

    public RotatableLayout(Context context) {
        super(context);
    }

    /**
     * True for any angle that is not a multiple of 180, including 270 and -90.
     */
    private boolean sideways() {
        return angle % 180 != 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (sideways()) {
            super.onMeasure(heightMeasureSpec, widthMeasureSpec);
            // Children were measured against swapped specs, so swapping the result back gives this
            // view its real size.
            setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left, height = bottom - top;
        super.onLayout(changed, 0, 0, sideways() ? height : width, sideways() ? width : height);
    }

    /** Maps the children's turned frame onto this view. */
    private Matrix turn() {
        int width = getWidth(), height = getHeight();
        // Example: for a 1080×1920 view at 90 degrees, the children's 1920×1080 frame is centred
        // on the origin, rotated, then moved to (540, 960), so its top-left corner lands at (1080,
        // 0).
        matrix.setTranslate(-(sideways() ? height : width) / 2f, -(sideways() ? width : height) / 2f);
        matrix.postRotate(angle);
        matrix.postTranslate(width / 2f, height / 2f);
        return matrix;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        canvas.concat(turn());
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        Matrix inverse = new Matrix();
        turn().invert(inverse);
        MotionEvent turned = MotionEvent.obtain(event);
        turned.transform(inverse);
        boolean handled = super.dispatchTouchEvent(turned);
        turned.recycle();
        return handled;
    }
}
