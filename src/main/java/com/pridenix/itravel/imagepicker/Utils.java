package com.pridenix.itravel.imagepicker;

import android.app.Activity;

import com.pridenix.itravel.utils.DensityUtil;

public class Utils {

	/** The side of one square of a grid of count columns across the screen, margins and gaps in dp. */
	public static int getImageItemWidthAny(Activity activity, int left, int right, int divider, int count) {
		int width = activity.getResources().getDisplayMetrics().widthPixels
				- DensityUtil.dp2px(activity, left + right + divider * (count - 1));
		return width / count;
	}
}
