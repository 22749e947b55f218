package com.pridenix.ningxia.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.pridenix.ningxia.R;
import com.pridenix.ningxia.frame.FlyApplication;

public class ToastBuilder {
	static ToastBuilder builder;
	private static Context mContext = null;
	private static String oldMsg;
	private static Toast toast;
	private static long oneTime = 0;
	private static long twoTime = 0;
	
	

	/**
	 * Every call replaces the shared context, so both show methods use whichever context was
	 * passed last. The static field keeps that context reachable.
	 */
	public static ToastBuilder getIntance(Context context) {
		mContext = context;
		if (builder == null) {
			builder = new ToastBuilder();
		}
		return builder;
	}

	public void showToast(String tvStr, int gravity) {
		// Builds a fresh toast each time and stores it in the shared field that the one-argument
		// overload reuses.
		toast = new Toast(mContext);
		toast.setGravity(gravity, 0, 0);
		toast.setDuration(800);
		// Null text builds and shows nothing.
		if (tvStr != null) {
			TextView tv = new TextView(mContext);
			tv.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			// For a 1080 px wide screen, this gives 540 x 270 px.
			int x = FlyApplication.widthPixels / 2;
			int u = x / 2;
			// 宽为屏宽一半，高为宽的一半，单位px
			tv.setWidth(x);
			tv.setHeight(u);
			int hallpadding = EquipmentUtil.dip2px(mContext, 4);// 4dp内边距
			tv.setPadding(hallpadding, hallpadding, hallpadding, hallpadding);
			tv.setTextColor(mContext.getResources().getColor(R.color.black));
			// setTextSize单位为sp
			tv.setTextSize(18);
			// 文字居中显示
			tv.setGravity(Gravity.CENTER);
			tv.setText(tvStr);
			toast.setView(tv);
			toast.show();
		}
	}

	public void showToast(String str) {
		if (toast == null) {
			toast = Toast.makeText(mContext, str, Toast.LENGTH_SHORT);
			toast.show();
			oneTime = System.currentTimeMillis();
		} else {
			twoTime = System.currentTimeMillis();
			// str must not be null. A repeated message is shown again only once the clock has
			// passed the time stored by the previous call. A new message replaces the shared
			// toast with a fresh one carrying that text.
			if (str.equals(oldMsg)) {
				if (twoTime - oneTime > 0) {
					toast.show();
				}
			} else {
				oldMsg = str;
				toast = Toast.makeText(mContext, str, Toast.LENGTH_SHORT);
				toast.show();
			}
		}
		oneTime = twoTime;
	}
}
