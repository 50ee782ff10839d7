/*
 * Draws the picture through one matrix built from two: baseMatrix fits the drawable, centred, into
 * the view, and zoomMatrix holds the user's zoom and pan in view coordinates, with scale tracking
 * its factor. Touches feed a scale detector and a gesture detector: pinches and double taps go
 * through zoomTo, drags translate zoomMatrix, and every change ends in applyMatrix, which pulls
 * the picture back against the edges. A new drawable or a new view size resets everything to the
 * fitted state.
 */
package com.ralvitro.xiaolin.iphoto;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that shows its picture fitted to the view and lets the user zoom it: pinch between
 * 1x and 3x, double tap to toggle 2x at the tapped point, drag to move a zoomed picture. A single
 * tap is a click and is handed to the {@link PhotoTapCallback}.
 */
public class PhotoView extends ImageView {

	private static final float MAX_SCALE = 3f;
	private static final float DOUBLE_TAP_SCALE = 2f;

	private final Matrix baseMatrix = new Matrix();
	private final Matrix zoomMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();
	private final RectF rect = new RectF();
	private GestureDetector gestureDetector;
	private ScaleGestureDetector scaleDetector;
	private PhotoTapCallback tapCallback;
	/**
	 * The current zoom factor relative to the fitted picture; pinching keeps it between 1 and
	 * MAX_SCALE, and a double tap sets it to 2 or 1.
	 */
	private float scale = 1f;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// ImageView applies setImageMatrix only under the MATRIX scale type.
		super.setScaleType(ScaleType.MATRIX);
		setClickable(true);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Returning true on down makes the detector follow the rest of the gesture and
				// report scrolls and taps.
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				// Fires only once no second tap has followed, so a double tap does not also count
				// as a click.
				performClick();
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// At scale 1 this zooms to 2 around the tap; any zoom above 1, for example 2.7
				// after a pinch, goes back to 1.
				zoomTo(scale > 1f ? 1f : DOUBLE_TAP_SCALE, e.getX(), e.getY());
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				// Unzoomed drags are not consumed here, and onTouchEvent then lets the parent
				// intercept them.
				if (scale <= 1f) {
					return false;
				}
				// dx is the previous position minus the current one, so a finger moving right
				// gives a negative dx and moves the picture right.
				zoomMatrix.postTranslate(-dx, -dy);
				applyMatrix();
				return true;
			}
		});
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// Clamped: at scale 2.5 with a gesture factor of 1.5, 3.75 becomes 3.
				float target = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
				zoomTo(target, detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
	}

	/** Set the callback told of a single tap. */
	public void setPhotoTapCallback(PhotoTapCallback callback) {
		tapCallback = callback;
	}

	@Override
	public boolean performClick() {
		// The parent implementation runs first, so a click listener still fires before the
		// callback.
		boolean handled = super.performClick();
		if (tapCallback != null) {
			tapCallback.onTap();
			return true;
		}
		return handled;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		// While zoomed the pager must not take the drag away.
		if (getParent() != null) {
			// Passing false at scale 1 hands horizontal drags back to the parent.
			getParent().requestDisallowInterceptTouchEvent(scale > 1f);
		}
		// Always true, so this view keeps receiving the rest of every gesture.
		return true;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		resetZoom();
	}

	@Override
	protected boolean setFrame(int l, int t, int r, int b) {
		boolean changed = super.setFrame(l, t, r, b);
		// The fit depends on the view size, so it is rebuilt only when the bounds really change.
		if (changed) {
			resetZoom();
		}
		return changed;
	}

	private void resetZoom() {
		if (baseMatrix == null) {
			return; // called by ImageView's constructor, before this class's fields exist
		}
		scale = 1f;
		zoomMatrix.reset();
		baseMatrix.reset();
		Drawable d = getDrawable();
		int vw = getWidth() - getPaddingLeft() - getPaddingRight();
		int vh = getHeight() - getPaddingTop() - getPaddingBottom();
		// An unmeasured view, or a drawable with no intrinsic size (reported as -1), leaves
		// baseMatrix as the identity, so no scale is computed from zero sizes.
		if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
			baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
					new RectF(0, 0, vw, vh), Matrix.ScaleToFit.CENTER);
		}
		applyMatrix();
	}

	private void zoomTo(float target, float focusX, float focusY) {
		// The factor is relative to the current zoom: going from 2 to 3 scales by 1.5 around the
		// focus.
		float factor = target / scale;
		zoomMatrix.postScale(factor, factor, focusX, focusY);
		scale = target;
		// Reaching 1 wipes zoomMatrix, so any pan is dropped as well and the picture returns
		// exactly to the fit.
		if (scale <= 1f) {
			zoomMatrix.reset();
			scale = 1f;
		}
		applyMatrix();
	}

	/** Combines fit and zoom and keeps the picture from leaving the view's edges. */
	private void applyMatrix() {
		drawMatrix.set(baseMatrix);
		// postConcat applies the fit first and then the zoom, so zoom and pan work in view
		// coordinates.
		drawMatrix.postConcat(zoomMatrix);
		Drawable d = getDrawable();
		if (d != null) {
			rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			drawMatrix.mapRect(rect);
			float dx = edgeShift(rect.left, rect.right, getWidth());
			float dy = edgeShift(rect.top, rect.bottom, getHeight());
			if (dx != 0 || dy != 0) {
				// The shift is written into zoomMatrix as well, so the correction persists into
				// the next gesture.
				zoomMatrix.postTranslate(dx, dy);
				drawMatrix.postTranslate(dx, dy);
			}
		}
		setImageMatrix(drawMatrix);
	}

	/**
	 * Returns the shift for one axis. A picture that fits is centred: start 10, length 100, size
	 * 300 gives 90. A larger picture is only pushed so that no gap shows: start 20 gives -20, and
	 * end 280 with size 300 gives +20.
	 */
	private static float edgeShift(float start, float end, int size) {
		float length = end - start;
		if (length <= size) {
			return (size - length) / 2 - start;
		}
		if (start > 0) {
			return -start;
		}
		if (end < size) {
			return size - end;
		}
		return 0;
	}
}
