/*
 * Passes the network check straight to EquipmentUtil.checkNetState.
 */
package com.pridenix.itravel.httputils;

import android.content.Context;

import com.pridenix.ningxia.utils.EquipmentUtil;

public class NetWorkUtils {

	public static boolean isNetworkAvailable(Context context) {
		return EquipmentUtil.checkNetState(context);
	}
}
