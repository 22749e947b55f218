/*
 * A RelativeLayout that, while setIntercept(true) is in effect, takes every touch away from its
 * children and consumes it itself. With false, both methods fall back to the normal RelativeLayout
 * behavior.
 */
package com.pridenix.ningxia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * setIntercept(true) 时拦截所有触摸事件，子控件收不到点击（首次启动动画播放期间使用）。
 */
public class MyRelativeLayout extends RelativeLayout {
	private boolean intercept;

	public MyRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setIntercept(boolean intercept) {
		this.intercept = intercept;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return intercept || super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return intercept || super.onTouchEvent(event);
	}
}
