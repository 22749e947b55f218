/*
 * Stand-in for the dumpling module's preference helper (the module is not in this project): clear()
 * forgets the user that DumplingInterface.login stored.
 */
package com.pridenix.dumping.base;

import android.content.Context;

public class Dumpling_SharedPreferenceUtil {

	/** 饺子模块替身保存登录信息的文件 */
	public static final String PREFS = "dumpling";

	/** 退出登录时清空 */
	public static void clear(Context context) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().commit();
	}
}
