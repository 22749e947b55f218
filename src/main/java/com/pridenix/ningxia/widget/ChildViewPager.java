/*
 * A ViewPager for use inside a scrolling parent that decides, gesture by gesture, who gets the
 * touches. On down it forbids the parent to intercept. On each move it keeps that ban only while
 * the total horizontal travel from the down point is at least the vertical travel. On up or cancel
 * it lifts the ban, and every event still reaches the pager itself.
 */
package com.pridenix.ningxia.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 放在列表头部的轮播图 ViewPager：横向滑动时不让外层列表抢走触摸事件，竖向滑动仍交给列表。
 */
public class ChildViewPager extends ViewPager {
	private float downX, downY;

	public ChildViewPager(Context context) {
		super(context);
	}

	public ChildViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			// 横向为主时自己处理，竖向为主时还给外层列表
			boolean horizontal = Math.abs(ev.getX() - downX) >= Math.abs(ev.getY() - downY);
			getParent().requestDisallowInterceptTouchEvent(horizontal);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			getParent().requestDisallowInterceptTouchEvent(false);
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}
}
