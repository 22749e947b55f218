/* Stand-in for umeng analytics' AnalyticsConfig: getChannel reads the manifest meta-data UMENG_CHANNEL. */
package com.umeng.analytics;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class AnalyticsConfig {

	/** The channel named by the application's UMENG_CHANNEL meta-data, or null when it has none. */
	public static String getChannel(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			if (info.metaData == null) {
				return null;
			}
			Object channel = info.metaData.get("UMENG_CHANNEL");
			return channel == null ? null : String.valueOf(channel);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
