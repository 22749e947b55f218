/*
 * Lazily creates one BitmapUtils shared by the module and sets the same placeholder for both
 * loading and failed images.
 */
package com.pridenix.sinostore.utils;

import android.content.Context;

import com.lidroid.xutils.BitmapUtils;
import com.pridenix.sinostore.R;

/**
 * 全模块共用一个 BitmapUtils，默认图为 shop_defaultimgcollect_list_img。
 */
public class BitmapHelp {

	private static BitmapUtils bitmapUtils;

	public static BitmapUtils getBitmapUtils(Context context) {
		if (bitmapUtils == null) {
			// Uses the application context when there is one, so the shared instance does not keep
			// an Activity.
			bitmapUtils = new BitmapUtils(context.getApplicationContext() != null ? context.getApplicationContext() : context);
			bitmapUtils.configDefaultLoadingImage(R.drawable.shop_defaultimgcollect_list_img);
			bitmapUtils.configDefaultLoadFailedImage(R.drawable.shop_defaultimgcollect_list_img);
		}
		return bitmapUtils;
	}
}
