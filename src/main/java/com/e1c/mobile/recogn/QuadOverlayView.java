/*
 * Draws two outlines that callers set as public arrays: the sight frame first, then the current
 * box on top, each in its own paint with a 3 dp stroke. mapPoints turns points given in a box of
 * some size into this view's pixels. Setting the fields does not redraw the view, so callers must
 * invalidate it themselves.
 */
package com.e1c.mobile.recogn;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * Drawn over the camera preview: the document the engine sees (currentBox) and the frame to aim
 * with (sightBox), each a closed line through its points (x, y pairs in this view's pixels).
 */
public final class QuadOverlayView extends View {
    public float[] currentBox;
    public float[] sightBox;
    private final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint sightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public QuadOverlayView(Context context) {
        super(context);
        // Colors are left to the setters; until they are called, both paints use Paint's default
        // black.
        for (Paint paint : new Paint[] {currentPaint, sightPaint}) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        }
    }

    public void setCurrentBoxColor(int color) {
        currentPaint.setColor(color);
    }

    public void setSightBoxColor(int color) {
        sightPaint.setColor(color);
    }

    /** The points scaled from a box of boxWidth by boxHeight to this view; null without points or box. */
    public float[] mapPoints(float[] points, int boxWidth, int boxHeight) {
        if (points == null || boxWidth <= 0 || boxHeight <= 0)
            return null;
        float[] mapped = new float[points.length];
        for (int i = 0; i < points.length; i++)
            mapped[i] = points[i] * (i % 2 == 0 ? getWidth() / (float) boxWidth : getHeight() / (float) boxHeight);
        return mapped;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        draw(canvas, sightBox, sightPaint);
        draw(canvas, currentBox, currentPaint);
    }

    private static void draw(Canvas canvas, float[] box, Paint paint) {
        // At least two points are needed; shorter or null boxes are skipped.
        if (box != null && box.length >= 4) {
            Path path = new Path();
            path.moveTo(box[0], box[1]);
            // The i + 1 bound skips a trailing odd value rather than reading past the end.
            for (int i = 2; i + 1 < box.length; i += 2)
                path.lineTo(box[i], box[i + 1]);
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
