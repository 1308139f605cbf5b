package com.e1c.mobile;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import ui.runner.ActionRunnable;

/**
 * Image view that draws its drawable through its own drawMatrix. ImageView itself runs in MATRIX
 * mode, while the scaleType field keeps the fit mode used to size the image at zoom 1; zoom
 * multiplies that fitted size.
 */
@SuppressLint("AppCompatCustomView")
public class ZoomablePhotoView extends ImageView {
	public a1.d_2 listener;
	public Uri imageUri;
	public final ScaleGestureDetector scaleDetector;

	public static final int STATE_IDLE = 0;

	/**
	 * Size of the image at zoom 1 after fitting with scaleType, in view pixels; getImageWidth and
	 * getImageHeight multiply it by zoom.
	 */
	public float imageBaseWidth, imageBaseHeight;

	/**
	 * Scratch buffer shared by every method that reads or edits drawMatrix; its contents only mean
	 * something within a single call.
	 */
	public final float[] matrixValues = new float[9];
	public final Matrix drawMatrix = new Matrix();
	/** The current state, an int corresponding to one of the STATE_* ints. */
	public int state;
	/** Tracks whether the view has been drawn yet. */
	public boolean laidOut;
	/**
	 * Set on every draw. While it is false and zoom is 1, fitImageToView resets the matrix to the
	 * plain fit; otherwise it keeps the zoom and restores the position from the saved state.
	 */
	public boolean fitPending;
	/** Stores a pending zoom operation, which is executed on the next draw. */
	public PendingZoom pendingZoom;

	/** A saved copy of the draw matrix, used to restore the image position after the view bounds change. */
	public final Matrix savedMatrix = new Matrix();

	public final GestureDetector gestureDetector;
	/** The running fling, which GestureListener starts and a new touch stops. */
	public ActionRunnable fling;

	/** The current zoom factor relative to the image fitted into the view. */
	public float zoom = 1;
	public ScaleType scaleType = ScaleType.FIT_CENTER;

	/**
	 * Returns the offset that moves the translation back into range, not the clamped translation,
	 * and 0 when it is already in range. View 100, image 60, translation -10: the range is 0 to
	 * 40, so the result is 10. View 100, image 200, translation 20: the range is -100 to 0, so the
	 * result is -20.
	 */
	public static float clampTranslation(float translation, float viewBound, float imageBound) {
		float minTranslation, maxTranslation;
		if (imageBound <= viewBound) {
			// If the image can fit in the view, clamp it so that it is always overlapping the viewport.
			minTranslation = 0f;
			maxTranslation = viewBound - imageBound;
		} else {
			// If the image overflows the view, do not allow empty space to show up.
			minTranslation = viewBound - imageBound;
			maxTranslation = 0f;
		}

		if (translation < minTranslation){
			return -translation + minTranslation;
		}
		if (translation > maxTranslation){
			return -translation + maxTranslation;
		}
		return 0.0F;
	}

	public ZoomablePhotoView(final Context context) {
		super(context);
		super.setClickable(true);
		scaleDetector = new ScaleGestureDetector(getContext(), new ZoomScaleListener(this, 0));
		gestureDetector = new GestureDetector(getContext(), new GestureListener(this, 0));
		setImageMatrix(this.drawMatrix);
		// MATRIX is forwarded to ImageView, so the fit mode in the scaleType field stays
		// FIT_CENTER.
		setScaleType(ScaleType.MATRIX);
		setState(STATE_IDLE);
		super.setOnTouchListener(new ZoomTouchListener(this));
	}

	public static void applyState(ZoomablePhotoView view, int newState) {
		view.setState(newState);
	}

	public static float imageWidthOf(ZoomablePhotoView view) {
		return view.getImageWidth();
	}

	public static float imageHeightOf(ZoomablePhotoView view) {
		return view.getImageHeight();
	}

	/** Maps a point in drawable coordinates to view coordinates using the current transform. */
	public static void mapImageToView(ZoomablePhotoView view, float imageX, float imageY, PointF output) {
		Matrix drawMatrix = view.drawMatrix;
		float[] values = view.matrixValues;
		drawMatrix.getValues(values);
		output.set(imageX * values[Matrix.MSCALE_X] + values[Matrix.MTRANS_X], imageY * values[Matrix.MSCALE_Y] + values[Matrix.MTRANS_Y]);
	}

	private float getImageWidth() {
		return imageBaseWidth * zoom;
	}

	private float getImageHeight() {
		return imageBaseHeight * zoom;
	}

	private void setState(int state) {
		this.state = state;
	}

	public float getCurrentZoom() {
		return zoom;
	}

	/**
	 * Reports the fit mode rather than the MATRIX mode ImageView runs in, so setZoom can copy it
	 * between views.
	 */
	@Override
	public ScaleType getScaleType() {
		return scaleType;
	}

	/**
	 * The one-pixel slack at each edge keeps float rounding from reporting scroll room when the
	 * image is already at an edge.
	 */
	@Override
	public final boolean canScrollHorizontally(int direction) {
		drawMatrix.getValues(matrixValues);
		float imageXCord = matrixValues[Matrix.MTRANS_X];
		float imageWidth = getImageWidth();
		// When the image is less than the width of the ImageView
		if (imageWidth < viewWidth) {
			return false;
		}
		// When the image is already at its left edge
		if (imageXCord >= -1 && direction < 0) {
			return false;
		}
		// When the image is already at its right edge
		if (Math.abs(imageXCord) + viewWidth + 1 >= imageWidth && direction > 0) {
			return false;
		}
		return true;
	}

	/** {@inheritDoc} */
	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The snapshot is taken before the new bounds are measured, so the next fit can keep the
		// same image point centred.
		saveMatrixState();
	}

	/** {@inheritDoc} */
	@Override
	public final void onDraw(final Canvas canvas) {
		// After the first draw, setScaleType applies the zoom at once instead of deferring it, and
		// later fits keep the current zoom.
		laidOut = true;
		fitPending = true;
		// A zoom requested before the first draw runs here, once viewWidth and viewHeight are
		// known.
		if (pendingZoom != null) {
			zoomToPoint(pendingZoom.scale, pendingZoom.normalizedX, pendingZoom.normalizedY, pendingZoom.originalScaleType);
			pendingZoom = null;
		}

		Drawable drawable = getDrawable();
		if (drawable == null || drawable.getIntrinsicWidth() == 0 || drawable.getIntrinsicHeight() == 0) {
			return;
		}

		final int paddingLeft = getPaddingLeft();
		final int paddingTop = getPaddingTop();
		final Matrix drawMatrix = this.drawMatrix;

		if (drawMatrix == null && paddingTop == 0 && paddingLeft == 0) {
			drawable.draw(canvas);
		} else {
			final int saveCount = canvas.save();
			if (getCropToPadding()) {
				final int scrollX = getScrollX();
				final int scrollY = getScrollY();
				canvas.clipRect(scrollX + paddingLeft, scrollY + paddingTop, scrollX + getRight() - getLeft() - getPaddingRight(), scrollY + getBottom() - getTop() - getPaddingBottom());
			}

			canvas.translate(paddingLeft, paddingTop);

			if (drawMatrix != null) {
				canvas.concat(drawMatrix);
			}

			drawable.draw(canvas);
			canvas.restoreToCount(saveCount);
		}
	}

	/** {@inheritDoc} */
	@Override
	public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		// The measured size follows the spec like a wrap-content image. The image is refitted on
		// every pass because viewWidth and viewHeight may have changed. Without a usable drawable
		// the view measures 0 by 0.
		Drawable drawable = getDrawable();
		if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
			this.setMeasuredDimension(0, 0);
			return;
		}

		int w;
		int h;

		// Width from the measure spec, limited by the drawable's intrinsic width
		final int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
		final int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
		int drawableWidth = this.getDrawable().getIntrinsicWidth();
		switch (widthSpecMode) {
			case MeasureSpec.AT_MOST:
				w = Math.min(drawableWidth, widthSpecSize);
				break;

			case MeasureSpec.UNSPECIFIED:
				w = drawableWidth;
				break;

			default: // case MeasureSpec.EXACTLY:
				w = widthSpecSize;
				break;
		}

		// Height from the measure spec, limited by the drawable's intrinsic height
		final int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
		final int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
		int drawableHeight = this.getDrawable().getIntrinsicHeight();
		switch (heightSpecMode) {
			case MeasureSpec.AT_MOST:
				h = Math.min(drawableHeight, heightSpecSize);
				break;

			case MeasureSpec.UNSPECIFIED:
				h = drawableHeight;
				break;

			default: // case MeasureSpec.EXACTLY:
				h = heightSpecSize;
				break;
		}

		viewWidth = w;
		viewHeight = h;
		this.setMeasuredDimension(viewWidth, viewHeight);
		this.fitImageToView();
	}

	@Override
	public void setImageURI(Uri uri) {
		// Compared by reference, so passing the same Uri object again does not reload. The target
		// density is set to the bitmap's own, so the intrinsic size equals its pixel size. A null
		// Uri clears the image, and a file that does not decode leaves it empty.
		if (imageUri != uri) {
			imageUri = uri;
			BitmapDrawable drawable = uri != null ? new BitmapDrawable(this.getContext().getResources(), uri.getPath()) : null;
			if (drawable != null && drawable.getBitmap() != null)
				drawable.setTargetDensity(drawable.getBitmap().getDensity());
			super.setImageDrawable(drawable);
			// Saving before the fit lets the fit keep the position relative to the previous image.
			saveMatrixState();
			fitImageToView();
			invalidate();
		}
	}

	/** Fits the image to view. */
	public final void fitImageToView() {
		// Example for FIT_CENTER: a 400x200 drawable in a 200x200 view gives scaleX 0.5 and scaleY
		// 1, so both become 0.5. The base size is 200x100 and topPadding is 100, so the image sits
		// at (0, 50). CENTER_CROP gives scale 1, base size 400x200 and leftPadding -200, so the
		// image is shifted to x -100.
		Drawable drawable = getDrawable();
		if (drawable == null || drawable.getIntrinsicWidth() == 0 || drawable.getIntrinsicHeight() == 0 || drawMatrix == null || savedMatrix == null) {
			return;
		}

		float drawableWidth = drawable.getIntrinsicWidth();
		float drawableHeight = drawable.getIntrinsicHeight();

		float scaleX = viewWidth / drawableWidth;
		float scaleY = viewHeight / drawableHeight;

		// Calculate the scaling that fits the image into the view for the current scale type.
		switch (scaleType) {
			case CENTER_INSIDE:
				scaleX = scaleY = Math.min(1.0f, Math.min(scaleX, scaleY));
				break;

			case CENTER:
				scaleX = scaleY = 1.0f;
				break;

			case FIT_CENTER:
				scaleX = scaleY = Math.min(scaleX, scaleY);
				break;

			case CENTER_CROP:
				scaleX = scaleY = Math.max(scaleX, scaleY);
				break;

			case FIT_XY:
				break;

			default:
				throw new UnsupportedOperationException("FIT_START and FIT_END are not supported");
		}

		float topPadding = viewHeight - drawableHeight * scaleY;
		float leftPadding = viewWidth - drawableWidth * scaleX;
		// Width and height are the scaled image's dimensions without padding.
		imageBaseWidth = viewWidth - leftPadding;
		imageBaseHeight = viewHeight - topPadding;
		if (zoom == 1f && !fitPending) {
			// Initial fit: scale the image into the view and center it.
			drawMatrix.setScale(scaleX, scaleY);
			drawMatrix.postTranslate(leftPadding / 2, topPadding / 2);
			zoom = 1f;
		} else {
			// Keep the zoom and restore the position relative to the saved state.
			if (savedImageWidth == 0 || savedImageHeight == 0) {
				// A zero saved size means nothing was saved yet. It stays zero if the view is
				// still unmeasured.
				saveMatrixState();
			}
			// Starts from the saved translation. The scales are rebuilt from the current fit times
			// zoom, then each axis translation is recomputed.
			savedMatrix.getValues(matrixValues);
			matrixValues[Matrix.MSCALE_X] = zoom * (imageBaseWidth / drawableWidth);
			matrixValues[Matrix.MSCALE_Y] = zoom * (imageBaseHeight / drawableHeight);
			computeAxisTranslation(Matrix.MTRANS_X, matrixValues[Matrix.MTRANS_X], zoom * savedImageWidth, getImageWidth(), savedViewWidth,
					viewWidth, drawableWidth);
			computeAxisTranslation(Matrix.MTRANS_Y, matrixValues[Matrix.MTRANS_Y], zoom * savedImageHeight, getImageHeight(), savedViewHeight,
					viewHeight, drawableHeight);
			drawMatrix.setValues(matrixValues);
		}
		// Clamping last keeps the restored position from showing empty space where the image
		// overflows.
		clampToBounds();
		setImageMatrix(this.drawMatrix);
	}

	/**
	 * Clamps the image translation so that no empty space shows where the image overflows the view, and the image stays inside the view
	 * where it fits.
	 */
	public final void clampToBounds(){
		// Image size comes from the tracked zoom, not the matrix scale, so zoom must match
		// drawMatrix when this runs.
		drawMatrix.getValues(matrixValues);
		float currentX = matrixValues[Matrix.MTRANS_X];
		float currentY = matrixValues[Matrix.MTRANS_Y];
		float clampedX = clampTranslation(currentX, viewWidth, getImageWidth());
		float clampedY = clampTranslation(currentY, viewHeight, getImageHeight());
		if (clampedX != 0 || clampedY != 0) {
			drawMatrix.postTranslate(clampedX, clampedY);
		}
	}

	/** Copies the current matrix state {@link #drawMatrix} into a saved matrix, keeping it safe in the event of a configuration change. */
	public final void saveMatrixState() {
		// Skipped while the view is unmeasured, so zero view sizes never become the reference that
		// fitImageToView restores against.
		if (drawMatrix == null || viewHeight == 0 || viewWidth == 0) {
			return;
		}
		drawMatrix.getValues(matrixValues);
		savedMatrix.setValues(matrixValues);
		savedImageHeight = imageBaseHeight;
		savedImageWidth = imageBaseWidth;
		savedViewHeight = viewHeight;
		savedViewWidth = viewWidth;
	}

	/**
	 * Writes the new translation for one axis into matrixValues, which must already hold the new
	 * scales. Centre-keeping example: old view 100, old image 200 and translation -50 put the view
	 * centre at (50 + 50) / 200 = 0.5 of the image. With a new image of 300 and a view of 150, the
	 * translation becomes -(150 - 75) = -75.
	 */
	public final void computeAxisTranslation(int axis, float originalTranslation, float oldDrawableSize, float newDrawableSize,
	                                    int oldViewSize, int viewSize, float drawableSize) {
		if (newDrawableSize < viewSize) {
			// If the new drawable size is less than the size of the view, then center the drawable.
			matrixValues[axis] = (viewSize - drawableSize * matrixValues[axis == Matrix.MTRANS_X ? Matrix.MSCALE_X : Matrix.MSCALE_Y]) * 0.5f;
		} else if (originalTranslation > 0) {
			// If the drawable is overflowing the view, then make sure that no black space is being
			// shown when expanding the bounds of the image. If the original position shows black space,
			// then show as much of the new image as possible.
			matrixValues[axis] = -((newDrawableSize - viewSize) * 0.5f);
		} else {
			// Try to position so that the center of the drawable remains in the center of the view.
			float fractionOfOldDrawable = ((oldViewSize * 0.5f) + Math.abs(originalTranslation)) / oldDrawableSize;
			matrixValues[axis] = -(fractionOfOldDrawable * newDrawableSize - viewSize * 0.5f);
		}
	}

	/**
	 * FIT_START and FIT_END throw. MATRIX goes to ImageView. Any other mode becomes the fit mode
	 * and, once the view has been drawn, is applied at once through setZoom(this), which keeps the
	 * current zoom and centre point.
	 */
	@Override
	public void setScaleType(ScaleType scaleType) {
		if (scaleType == ScaleType.FIT_START || scaleType == ScaleType.FIT_END) {
			throw new UnsupportedOperationException("FIT_START and FIT_END are not supported");
		}

		if (scaleType == ScaleType.MATRIX) {
			super.setScaleType(ScaleType.MATRIX);
		} else {
			this.scaleType = scaleType;
			if (laidOut) {
				setZoom(this);
			}
		}
	}

	/**
	 * zoom is kept within 0.75 to 3.75 when clamp is true, else within 1 to 3. scale is cut so the
	 * matrix lands exactly on the limit. Example: zoom 2.5, scale 2 and limit 3 set zoom to 3, and
	 * the matrix scales by 1.2.
	 */
	public final void zoomBy(double scale, float focusX, float focusY, boolean clamp) {
		float lastZoom = zoom;
		// Min and Max scales are a coefficient against the scale to fully fit the view bounds.
		float minScale;
		float maxScale;
		if (clamp) {
			minScale = 0.75f;
			maxScale = 3.75f;
		} else {
			minScale = 1;
			maxScale = 3;
		}
		zoom *= scale;
		if (zoom > maxScale) {
			zoom = maxScale;
			scale = maxScale / lastZoom;
		} else if (zoom < minScale) {
			zoom = minScale;
			scale = minScale / lastZoom;
		}
		drawMatrix.postScale((float)scale, (float)scale, focusX, focusY);
		centerImage();
	}

	/**
	 * Does {@link #clampToBounds() clampToBounds()}, then centers the image along each axis on which it is smaller than the view.
	 */
	public final void centerImage() {
		clampToBounds();
		drawMatrix.getValues(matrixValues);
		if (getImageWidth() < viewWidth) {
			matrixValues[Matrix.MTRANS_X] = (viewWidth - getImageWidth()) / 2;
		}
		if (getImageHeight() < viewHeight) {
			matrixValues[Matrix.MTRANS_Y] = (viewHeight - getImageHeight()) / 2;
		}
		drawMatrix.setValues(matrixValues);
	}

	public final void setBitmapImage(Bitmap bitmap, boolean autoMirrored){
		// Clearing the Uri makes a later setImageURI with the previous Uri load again.
		imageUri = null;
		BitmapDrawable drawable = new BitmapDrawable(this.getContext().getResources(), bitmap);
		drawable.setTargetDensity(drawable.getBitmap().getDensity());
		drawable.setAutoMirrored(autoMirrored);
		super.setImageDrawable(drawable);
		saveMatrixState();
		fitImageToView();
		invalidate();
	}

	/**
	 * Copies another view's zoom, centre point and fit mode; does nothing when that view has no
	 * drawable.
	 */
	public void setZoom(ZoomablePhotoView otherPhotoView) {
		final PointF center = otherPhotoView.getScrollPosition();
		if (center != null) {
			zoomToPoint(otherPhotoView.getCurrentZoom(), center.x, center.y, otherPhotoView.getScaleType());
		}
	}

	/**
	 * Zooms in or out so that the normalized point (x, y) appears centered on screen. (0, 0) is the top left, and (1, 1) is the bottom right.
	 * If the view has not been drawn yet, the zoom is stored and applied on the next draw.
	 */
	public final void zoomToPoint(float scale, float x, float y, ScaleType originalScaleType) {
		// zoom is reset and the image refitted first, so scale is measured from the fitted size
		// rather than multiplied by the current zoom. setScaleType stores the new mode before its
		// own re-zoom, so that nested call finds the modes equal and does not recurse further.
		if(laidOut) {
			if (originalScaleType != this.scaleType) {
				this.setScaleType(originalScaleType);
			}
			zoom = 1f;
			fitImageToView();
			zoomBy(scale, viewWidth / 2f, viewHeight / 2f, true);
			drawMatrix.getValues(matrixValues);
			// Puts the normalized point at the view centre. With x 0.5, an image width of 400 and
			// a view width of 200, the translation is -(200 - 100) = -100.
			matrixValues[Matrix.MTRANS_X] = -(x * getImageWidth() - viewWidth * 0.5f);
			matrixValues[Matrix.MTRANS_Y] = -(y * getImageHeight() - viewHeight * 0.5f);
			drawMatrix.setValues(matrixValues);
			clampToBounds();
			setImageMatrix(this.drawMatrix);
		} else {
			// Only the latest request is kept until the first draw.
			this.pendingZoom = new PendingZoom();
			pendingZoom.scale = scale;
			pendingZoom.normalizedX = x;
			pendingZoom.normalizedY = y;
			pendingZoom.originalScaleType = originalScaleType;
		}
	}

	/**
	 * @return the normalized scroll position, where (0, 0) is the top-left, and (1, 1) is the bottom-right. Returns null if there is no image
	 * loaded.
	 */
	public PointF getScrollPosition() {
		Drawable drawable = getDrawable();
		if (drawable != null) {
			PointF point = new PointF();
			// Clipping to the image keeps the result within 0 to 1 even when the view centre is
			// over empty space.
			mapTouchToImage(viewWidth / 2f, viewHeight / 2f, true, point);
			point.x /= drawable.getIntrinsicWidth();
			point.y /= drawable.getIntrinsicHeight();
			return point;
		} else {
			return null;
		}
	}

	/**
	 * Maps a point in view coordinates to drawable coordinates using the current transform.
	 *
	 * @param touchX the x-coordinate to map
	 * @param touchY the y-coordinate to map
	 * @param clipToImage if true, the resulting coordinates are forced to stay inside the image
	 * @param output where to store the resulting point
	 */
	public final void mapTouchToImage(float touchX, float touchY, boolean clipToImage, PointF output) {
		drawMatrix.getValues(matrixValues);
		// Uses only scale and translation, the inverse of mapImageToView.
		float drawableX = (touchX - matrixValues[Matrix.MTRANS_X]) / matrixValues[Matrix.MSCALE_X];
		float drawableY = (touchY - matrixValues[Matrix.MTRANS_Y]) / matrixValues[Matrix.MSCALE_Y];
		if (clipToImage) {
			drawableX = Math.min(Math.max(drawableX, 0), getDrawable().getIntrinsicWidth());
			drawableY = Math.min(Math.max(drawableY, 0), getDrawable().getIntrinsicHeight());
		}
		output.set(drawableX, drawableY);
	}

	/**
	 * Set only in onMeasure and 0 until the first measure pass.
	 */
	public int viewWidth;
	public int viewHeight;

	/**
	 * Snapshot from saveMatrixState that fitImageToView restores the position against.
	 */
	public int savedViewWidth;
	public int savedViewHeight;
	public float savedImageWidth;
	public float savedImageHeight;
}
