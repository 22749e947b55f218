/*
 * Stand-in for joyshow's ScreenUtil: adaptDensity sets the app's display density so that the
 * screen's width (by width) or height is the design's size in dp; the font scale is kept.
 */
package com.joyshow.library.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtil {

	/** The last argument names the design's density; scaling to the design's dp size does not need it. */
	public static void adaptDensity(Context context, int designWidth, int designHeight, boolean byWidth,
			int designDensity) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		float density = byWidth ? metrics.widthPixels / (float) designWidth
				: metrics.heightPixels / (float) designHeight;
		float fontScale = metrics.scaledDensity / metrics.density;
		metrics.density = density;
		metrics.scaledDensity = density * fontScale;
		metrics.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
	}
}
