/*
 * Adds an editable four-sided contour to the zoomable image view. contour is kept in image pixels
 * and copied on the way in and out, so callers never share the array. Drawing and hit tests map it
 * through drawMatrix into view coordinates on every use. onTouch chooses the state on ACTION_DOWN,
 * feeds the pinch and fling detectors only while no corner is held, moves the held corner or pans
 * on ACTION_MOVE, and sets state 0 on release. It applies drawMatrix after every event.
 */
package com.e1c.mobile.recogn;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.OverScroller;

import com.e1c.mobile.GestureListener;
import com.e1c.mobile.ZoomScaleListener;
import com.e1c.mobile.ZoomablePhotoView;

/**
 * The scanner's zoomable page image: a ZoomablePhotoView (same matrix, zoom, pan and fling), which
 * the scanner adds its contour to: the document's corners as x, y pairs in the image's pixels,
 * drawn over the image. A touch near a corner drags it (state 2); elsewhere one finger pans (1),
 * two zoom (3) and a flick flings (4).
 */
public class ContourImageView extends ZoomablePhotoView implements View.OnTouchListener {
	/**
	 * While null, nothing is drawn over the image and no corner can be grabbed.
	 */
	private float[] contour;
	/** The corner being dragged, as its pair's index. */
	private int corner;
	/**
	 * The previous touch point; a pan moves by the distance from it.
	 */
	private final PointF last = new PointF();
	private final ScaleGestureDetector pinch;
	private final GestureDetector flick;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ContourImageView(Context context) {
		super(context);
		pinch = new ScaleGestureDetector(context, new ZoomScaleListener(this, 1));
		flick = new GestureDetector(context, new GestureListener(this, 1));
		paint.setColor(0xFFFFC107);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
		super.setOnTouchListener(this);
	}

	public void setContour(float[] contour) {
		// Copied, so later changes to the caller's array leave the contour alone.
		this.contour = contour == null ? null : contour.clone();
		invalidate();
	}

	public float[] getContour() {
		return contour == null ? null : contour.clone();
	}

	/** A new bitmap (null clears the image) lets setImageURI load the same page's file again. */
	@Override
	public void setImageBitmap(Bitmap bitmap) {
		imageUri = null;
		super.setImageBitmap(bitmap);
	}

	/** The contour in view coordinates. */
	private float[] onView() {
		// Copied because mapPoints overwrites the array it maps, which would otherwise turn the
		// stored image coordinates into view coordinates.
		float[] points = contour.clone();
		drawMatrix.mapPoints(points);
		return points;
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		if (contour != null && getDrawable() != null) {
			float[] points = onView();
			Path path = new Path();
			path.moveTo(points[0], points[1]);
			for (int i = 2; i < points.length; i += 2)
				path.lineTo(points[i], points[i + 1]);
			path.close();
			canvas.drawPath(path, paint);
			// Each corner gets a circle of radius 12 dp as its handle.
			for (int i = 0; i < points.length; i += 2)
				canvas.drawCircle(points[i], points[i + 1], 12 * getResources().getDisplayMetrics().density, paint);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		float x = event.getX(), y = event.getY();
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			// A new touch stops a fling that is still running.
			if (fling != null && fling.payload != null)
				((OverScroller) fling.payload).forceFinished(true);
			corner = -1;
			// The nearest corner within 32 dp wins, because reach shrinks to each closer hit. At
			// density 2 the reach is 64 px; with corners 40 px and 25 px away, the second one is
			// taken.
			float reach = 32 * getResources().getDisplayMetrics().density;
			float[] points = contour != null && getDrawable() != null ? onView() : new float[0];
			for (int i = 0; i < points.length; i += 2) {
				float distance = (float) Math.hypot(points[i] - x, points[i + 1] - y);
				if (distance < reach) {
					reach = distance;
					// corner holds the x index of the pair (0, 2, 4 or 6 for four corners); the y
					// value follows it.
					corner = i;
				}
			}
			applyState(this, corner >= 0 ? 2 : 1);
		}
		// state is read after ACTION_DOWN has set it, so the whole gesture follows the choice made
		// there.
		boolean onCorner = state == 2;
		if (!onCorner) {
			pinch.onTouchEvent(event);
			flick.onTouchEvent(event);
		}
		if (action == MotionEvent.ACTION_MOVE && onCorner) {
			PointF point = new PointF();
			// The touch is mapped back into image pixels, so the contour stays in image
			// coordinates whatever the zoom.
			mapTouchToImage(x, y, true, point);
			contour[corner] = point.x;
			contour[corner + 1] = point.y;
			invalidate();
		} else if (action == MotionEvent.ACTION_MOVE && state == 1) {
			// centerImage runs after the shift, so the pan goes through its adjustment before the
			// matrix is applied.
			drawMatrix.postTranslate(x - last.x, y - last.y);
			centerImage();
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_CANCEL) {
			// States 3 and 4 are left for the zoom and fling listeners to end.
			if (state <= 2)
				applyState(this, 0);
		}
		// last is updated after every event, so the next move measures from here.
		last.set(x, y);
		setImageMatrix(drawMatrix);
		// Returning true consumes every touch, so this view gets the whole gesture.
		return true;
	}
}
