/*
 * Drops any click that comes less than 800 ms after the last accepted one and passes the rest to
 * onAVClick.
 */
package com.pridenix.sinostore.listener;

import android.view.View;

/**
 * 防连击的点击监听：间隔不足 MIN_INTERVAL 毫秒的重复点击不处理。
 */
public abstract class OnAntiViolenceClickListener implements View.OnClickListener {

	private static final long MIN_INTERVAL = 800;
	private long lastClickTime;

	@Override
	public void onClick(View v) {
		long now = System.currentTimeMillis();
		if (now - lastClickTime < MIN_INTERVAL) {
			return;
		}
		// Only accepted clicks restart the window, so taps every 500 ms pass at 0, 1000, 2000 and
		// so on.
		lastClickTime = now;
		onAVClick(v);
	}

	public abstract void onAVClick(View v);
}
