/*
 * Device helpers. A lazily created singleton holds the application context for reading the Android
 * ID. The static methods check connectivity, convert between dp and px with the screen density,
 * and read the installed version. The Android ID lookup also writes its result into
 * FlyApplication.TERMINAL_ID for other code to read.
 */
package com.pridenix.ningxia.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.pridenix.ningxia.frame.FlyApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * 设备相关：网络状态、尺寸换算、版本信息、终端号
 */
public class EquipmentUtil {

	private static EquipmentUtil instance;
	private final Context context;

	private EquipmentUtil(Context context) {
		// The application context is kept so the singleton, which lives as long as the process,
		// does not hold an activity.
		this.context = context.getApplicationContext();
	}

	/**
	 * Synchronized so two threads cannot create two instances; the context passed on later calls
	 * is ignored.
	 */
	public static synchronized EquipmentUtil getInstance(Context context) {
		if (instance == null) {
			instance = new EquipmentUtil(context);
		}
		return instance;
	}

	/**
	 * 取终端号（ANDROID_ID），同时存入 FlyApplication.TERMINAL_ID
	 */
	public String getTerminalPID() {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// A null ID is stored as an empty string, so callers never receive null.
		FlyApplication.TERMINAL_ID = id == null ? "" : id;
		return FlyApplication.TERMINAL_ID;
	}

	/** 是否有可用网络 */
	public static boolean checkNetState(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static int dip2px(Context context, int dip) {
		float density = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel; for example, 3 dp at density
		// 1.5 gives 4.5 + 0.5 = 5.0, so 5.
		return (int) (dip * density + 0.5f);
	}

	public static int px2dip(Context context, int px) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (px / density + 0.5f);
	}

	/**
	 * 版本信息："VersionName"、"VersionCode"
	 */
	public static Map<String, Object> getVersionCode(Context context) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			map.put("VersionName", info.versionName);
			map.put("VersionCode", info.versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return map;
	}
}
