/*
 * Draws the parent's round picture first, then a white anti-aliased ring whose stroke width
 * setBorderWidth sets; the ring is skipped while that width is zero.
 */
package com.pridenix.itravel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.hyphenate.easeui.widget.CircularImage;

/** A round picture with a white ring of the given width around it. */
public class CircularImageView extends CircularImage {

	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircularImageView(Context context) {
		this(context, null);
	}

	public CircularImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setColor(Color.WHITE);
	}

	public void setBorderWidth(int borderWidth) {
		borderPaint.setStrokeWidth(borderWidth);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float width = borderPaint.getStrokeWidth();
		if (width > 0) {
			// The stroke is centred on the circle's path, so the radius loses half the width to
			// keep the ring inside the view: 100x80 with width 4 gives radius 40 - 2 = 38.
			canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f - width / 2, borderPaint);
		}
	}
}
