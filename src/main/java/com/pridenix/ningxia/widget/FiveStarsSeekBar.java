/*
 * A custom view that draws five stars in equal cells across a fixed pixel size given to the
 * constructor, filling the first selectNums and outlining the rest. setSelectNums clamps the
 * count, turns drawing on and redraws. While selectable, touches map the finger's x to a star
 * count and go through the same setter, so nothing is drawn until one of the two paths has run.
 */
package com.pridenix.ningxia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

/**
 * 五星评分条：宽 width、高 height，画五颗星，前 selectNums 颗为实心；
 * 可选时点击或滑动选择星数。调用 setSelectNums 之后才显示。
 */
public class FiveStarsSeekBar extends View {
	private static final int STAR_COUNT = 5;
	private int width;
	private int height;
	private int selectNums;
	private boolean selectable = true;
	private boolean showStars = false;
	private Paint fillPaint;
	private Paint strokePaint;

	public FiveStarsSeekBar(Context context, int width, int height) {
		super(context);
		this.width = width;
		this.height = height;
		fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		fillPaint.setColor(Color.rgb(255, 153, 0));
		fillPaint.setStyle(Paint.Style.FILL);
		strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		strokePaint.setColor(Color.rgb(204, 204, 204));
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(2);
	}

	/** 设置选中的星数(0-5)，并显示控件 */
	public void setSelectNums(int selectNums) {
		// The count is clamped to 0..5, so 7 becomes 5 and -1 becomes 0.
		this.selectNums = Math.max(0, Math.min(STAR_COUNT, selectNums));
		showStars = true;
		invalidate();
	}

	public int getSelectNums() {
		return selectNums;
	}

	/** 是否允许用户点选 */
	public void setSelectable(boolean selectable) {
		this.selectable = selectable;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The parent's measure specs are ignored and the constructor size is always reported.
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!showStars) {
			return;
		}
		float cell = (float) width / STAR_COUNT;
		// Each star fits inside both its cell and the height, with one pixel left for the stroke.
		// For width 250 and height 40 the cell is 50 and the radius is min(50, 40) / 2 - 1 = 19.
		float radius = Math.min(cell, height) / 2 - 1;
		for (int i = 0; i < STAR_COUNT; i++) {
			Path star = starPath(cell * i + cell / 2, height / 2f, radius);
			canvas.drawPath(star, i < selectNums ? fillPaint : strokePaint);
		}
	}

	private Path starPath(float cx, float cy, float r) {
		Path path = new Path();
		for (int i = 0; i < 10; i++) {
			// The ten vertices alternate between outer points at r and inner points at 0.4 r, 36
			// degrees apart, starting straight up at -90 degrees.
			double angle = Math.PI / 5 * i - Math.PI / 2;
			float len = i % 2 == 0 ? r : r * 0.4f;
			float x = (float) (cx + len * Math.cos(angle));
			float y = (float) (cy + len * Math.sin(angle));
			if (i == 0) {
				path.moveTo(x, y);
			} else {
				path.lineTo(x, y);
			}
		}
		path.close();
		return path;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!selectable) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			// 落在第 n 格即选中 n 颗星
			int nums = (int) Math.ceil(event.getX() * STAR_COUNT / width);
			setSelectNums(nums);
			return true;
		default:
			return true;
		}
	}
}
