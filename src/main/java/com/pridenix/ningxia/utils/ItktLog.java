/*
 * Thin wrapper over android.util.Log that writes every message under one tag.
 */
package com.pridenix.ningxia.utils;

import android.util.Log;

/**
 * 日志工具，统一使用同一个TAG
 */
public class ItktLog {

	private static final String TAG = "ningxia";

	public static void i(String msg) {
		// valueOf turns a null message into the text "null".
		Log.i(TAG, String.valueOf(msg));
	}

	public static void d(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void e(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}
}
