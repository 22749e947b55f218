package com.pridenix.itravel.utils;

import android.content.Context;

import com.pridenix.ningxia.frame.FlyApplication;

/** Holds the application Context for the itravel helpers (ToastUtils). */
public class Utils {

	private static Context context;

	public static void init(Context ctx) {
		context = ctx.getApplicationContext();
	}

	/** The Context given to init, else the manifest's application (FlyApplication). */
	public static Context getContext() {
		return context != null ? context : FlyApplication.context;
	}
}
