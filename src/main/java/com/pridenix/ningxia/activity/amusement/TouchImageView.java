/*
 * Keeps one Matrix that maps the picture onto the view: fitCenter resets it to a centred fit, zoom
 * scales it about a focus point to between 1 and 3 times that fit, and drags shift it; each zoom
 * and drag ends in fixTranslation, which centres the picture or keeps its edges against the
 * view's. Touch goes to the pinch detector first, and to the tap-and-drag detector only while no
 * pinch is running. canScrollHorizontally reads the same matrix so a ViewPager can tell whether
 * panning is left.
 */
package com.pridenix.ningxia.activity.amusement;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放的图片：图片先按比例居中显示，双指缩放(1-3倍)、双击放大或还原，放大后可拖动
 */
public class TouchImageView extends ImageView {
	private static final float MIN_SCALE = 1f;
	private static final float MAX_SCALE = 3f;
	private Matrix matrix = new Matrix();
	/** 相对于居中显示时的缩放倍数 */
	private float scale = 1f;
	private ScaleGestureDetector scaleDetector;
	private GestureDetector gestureDetector;

	public TouchImageView(Context context) {
		super(context);
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// Zoomed in goes back to the fit, otherwise jumps to three times: scale 2 gives
				// factor 0.5, scale 1 gives factor 3.
				zoom((scale > MIN_SCALE ? MIN_SCALE : MAX_SCALE) / scale, e.getX(), e.getY());
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// distanceX and distanceY are old position minus new, so they are negated to
				// follow the finger.
				matrix.postTranslate(-distanceX, -distanceY);
				fixTranslation();
				return true;
			}
		});
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fitCenter();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitCenter();
	}

	/** 按比例缩放到控件内并居中 */
	private void fitCenter() {
		Drawable d = getDrawable();
		// Does nothing until both the view and the drawable have a size, which is why both
		// setImageDrawable and onSizeChanged call it.
		if (matrix == null || d == null || getWidth() == 0 || getHeight() == 0 || d.getIntrinsicWidth() <= 0
				|| d.getIntrinsicHeight() <= 0) {
			return;
		}
		// A 1080x1920 view with a 2000x1000 picture gives fit 0.54: a 1080x540 image moved down
		// (1920 - 540) / 2 = 690.
		float fit = Math.min((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
		matrix.setScale(fit, fit);
		matrix.postTranslate((getWidth() - d.getIntrinsicWidth() * fit) / 2,
				(getHeight() - d.getIntrinsicHeight() * fit) / 2);
		scale = 1f;
		setImageMatrix(matrix);
	}

	private void zoom(float factor, float focusX, float focusY) {
		// Clamps the result and recomputes the factor to match: scale 2.5 times 1.5 is capped at
		// 3, so the factor applied is 1.2.
		float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
		factor = target / scale;
		scale = target;
		matrix.postScale(factor, factor, focusX, focusY);
		fixTranslation();
	}

	/** 图片比控件小时居中，比控件大时不露出空白 */
	private void fixTranslation() {
		Drawable d = getDrawable();
		if (d == null) {
			return;
		}
		float[] v = new float[9];
		matrix.getValues(v);
		float imgW = d.getIntrinsicWidth() * v[Matrix.MSCALE_X];
		float imgH = d.getIntrinsicHeight() * v[Matrix.MSCALE_Y];
		float dx = fix(v[Matrix.MTRANS_X], getWidth(), imgW);
		float dy = fix(v[Matrix.MTRANS_Y], getHeight(), imgH);
		matrix.postTranslate(dx, dy);
		setImageMatrix(matrix);
	}

	private float fix(float trans, float viewSize, float imgSize) {
		if (imgSize <= viewSize) {
			return (viewSize - imgSize) / 2 - trans;
		}
		if (trans > 0) {
			return -trans;
		}
		// Gap on the right: view 1080, image 2160, trans -1200 ends at 960, so the picture moves
		// right by 120.
		if (trans + imgSize < viewSize) {
			return viewSize - imgSize - trans;
		}
		return 0;
	}

	/** 放大后还能否向 direction 方向(负为向左看，正为向右看)拖动 */
	@Override
	public boolean canScrollHorizontally(int direction) {
		Drawable d = getDrawable();
		if (d == null) {
			return false;
		}
		float[] v = new float[9];
		matrix.getValues(v);
		float trans = v[Matrix.MTRANS_X];
		float imgW = d.getIntrinsicWidth() * v[Matrix.MSCALE_X];
		// The one-pixel slack absorbs float rounding, so a fitted picture never counts as
		// pannable.
		if (imgW <= getWidth() + 1) {
			return false;
		}
		if (direction < 0) {
			return trans < -1;
		}
		return trans + imgW > getWidth() + 1;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		if (!scaleDetector.isInProgress()) {
			gestureDetector.onTouchEvent(event);
		}
		return true;
	}
}
