/*
 * Static accessors over one private SharedPreferences file. Each call looks the file up again, and
 * writes use commit, which saves synchronously on the calling thread.
 */
package com.pridenix.ningxia.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地配置，全部保存在同一个 SharedPreferences 文件中
 */
public class SharedPreferenceUtil {

	/** 是否为门户用户（登录时设置，注销时清除） */
	public static final String IS_PORTAL_FLAG = "isPortalFlag";

	private static final String FILE_NAME = "ningxia_config";

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	/** 没有保存过时返回 null */
	public static String getString(Context context, String key) {
		// A missing key gives null; use contains to check whether the key was stored.
		return getPreferences(context).getString(key, null);
	}

	/** 是否保存过 */
	public static boolean contains(Context context, String key) {
		return getPreferences(context).contains(key);
	}

	/** 没有保存过时返回 false */
	public static boolean getBoolean(Context context, String key) {
		return getPreferences(context).getBoolean(key, false);
	}

	public static void saveString(Context context, String key, String value) {
		// commit reports whether the write succeeded, but that result is dropped here.
		getPreferences(context).edit().putString(key, value).commit();
	}

	public static void saveBoolean(Context context, String key, boolean value) {
		getPreferences(context).edit().putBoolean(key, value).commit();
	}

	public static void removeString(Context context, String key) {
		getPreferences(context).edit().remove(key).commit();
	}
}
