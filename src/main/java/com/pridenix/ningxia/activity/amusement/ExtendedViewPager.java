/*
 * Lets a zoomed TouchImageView take horizontal drags before the pager turns the page, by asking
 * the image whether it can still pan that way.
 */
package com.pridenix.ningxia.activity.amusement;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 大图翻页：当前图片放大后还能左右拖动时，先拖动图片，不翻页
 */
public class ExtendedViewPager extends ViewPager {

	public ExtendedViewPager(Context context) {
		super(context);
	}

	public ExtendedViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
		if (v instanceof TouchImageView) {
			// ViewPager's dx has the opposite sign to canScrollHorizontally's direction, hence
			// -dx.
			return v.canScrollHorizontally(-dx);
		}
		return super.canScroll(v, checkV, dx, x, y);
	}
}
