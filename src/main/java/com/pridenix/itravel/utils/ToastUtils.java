/*
 * Shows short or long toasts from a text or a string resource id, taking the Context from
 * Utils.getContext so callers pass none.
 */
package com.pridenix.itravel.utils;

import android.widget.Toast;

public class ToastUtils {

	public static void showShortToast(String msg) {
		Toast.makeText(Utils.getContext(), msg, Toast.LENGTH_SHORT).show();
	}

	public static void showShortToast(int resId) {
		Toast.makeText(Utils.getContext(), resId, Toast.LENGTH_SHORT).show();
	}

	public static void showLongToast(String msg) {
		Toast.makeText(Utils.getContext(), msg, Toast.LENGTH_LONG).show();
	}
}
