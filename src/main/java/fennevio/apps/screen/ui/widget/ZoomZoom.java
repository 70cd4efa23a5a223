/*
 * Two matrices share the work: matrix is what the view shows, startMatrix is its copy when a
 * gesture began, and every move rebuilds matrix from that copy so changes never pile up event by
 * event.
 */
package fennevio.apps.screen.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An image view that shows its picture fitted, zooms it with a two-finger pinch around the
 * fingers' midpoint and pans it with a one-finger drag.
 */
public class ZoomZoom extends ImageView {

	private final Matrix matrix = new Matrix();
	private final Matrix startMatrix = new Matrix();
	private final PointF start = new PointF();
	/**
	 * Finger distance when the pinch began; the divisor of every pinch scale.
	 */
	private float startSpacing;
	/** 0 idle, 1 drag, 2 pinch. */
	private int mode;

	public ZoomZoom(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Needed so the view applies setImageMatrix instead of its own scaling.
		setScaleType(ScaleType.MATRIX);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		fit();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fit();
	}

	/**
	 * Centres the picture, scaled to fit the view.
	 */
	private void fit() {
		matrix.reset();
		// Before layout the size is zero, so the picture keeps the identity matrix until
		// onSizeChanged calls fit again; e.g. 200 by 100 in a 400 by 400 view scales by 2 and
		// moves down 100.
		if (getDrawable() != null && getWidth() > 0 && getHeight() > 0)
			matrix.setRectToRect(new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight()),
					new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		setImageMatrix(matrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			startMatrix.set(matrix);
			start.set(event.getX(), event.getY());
			mode = 1;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			startSpacing = spacing(event);
			// Fingers closer than 10 px give no usable pinch.
			if (startSpacing > 10f) {
				startMatrix.set(matrix);
				// The pinch centre is the midpoint of the first two pointers, fixed for the whole
				// pinch.
				start.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
				mode = 2;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == 1) {
				matrix.set(startMatrix);
				matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
			} else if (mode == 2 && event.getPointerCount() > 1) {
				// E.g. fingers 100 px apart at the start and 150 px now give a scale of 1.5 about
				// that centre.
				final float scale = spacing(event) / startSpacing;
				matrix.set(startMatrix);
				matrix.postScale(scale, scale, start.x, start.y);
			}
			setImageMatrix(matrix);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			// A lifted finger ends the gesture; the next touch starts a new one.
			mode = 0;
			break;
		}
		// Consuming every event keeps the rest of the gesture coming to this view.
		return true;
	}

	private static float spacing(MotionEvent event) {
		final float x = event.getX(0) - event.getX(1);
		final float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}
}
