/*
 * Stand-in for xUtils' BitmapUtils: display(view, url) loads the picture into the view; the
 * loading is handed on to the afinal FinalBitmap stand-in (universal-image-loader).
 */
package com.lidroid.xutils;

import android.content.Context;
import android.view.View;

import afinal.net.tsz.afinal.FinalBitmap;

public class BitmapUtils {

	private final FinalBitmap finalBitmap;

	public BitmapUtils(Context context) {
		finalBitmap = FinalBitmap.create(context);
	}

	public BitmapUtils configDefaultLoadingImage(int resId) {
		finalBitmap.configLoadingImage(resId);
		return this;
	}

	public BitmapUtils configDefaultLoadFailedImage(int resId) {
		finalBitmap.configLoadfailImage(resId);
		return this;
	}

	public <T extends View> void display(T container, String uri) {
		finalBitmap.display(container, uri);
	}
}
