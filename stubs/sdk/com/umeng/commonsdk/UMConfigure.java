/* Stand-in for umeng's UMConfigure (analytics service, not rebuilt): keeps the settings it is given. */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

	public static final int DEVICE_TYPE_PHONE = 1;

	private static Context appContext;
	private static int deviceType;
	private static String pushSecret;
	private static boolean logEnabled;

	public static void init(Context context, int type, String secret) {
		appContext = context.getApplicationContext();
		deviceType = type;
		pushSecret = secret;
	}

	public static void setLogEnabled(boolean enabled) {
		logEnabled = enabled;
	}
}
