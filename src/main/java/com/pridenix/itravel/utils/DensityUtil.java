/*
 * Offers dp2px for itravel code by handing the call to EquipmentUtil.dip2px.
 */
package com.pridenix.itravel.utils;

import android.content.Context;

import com.pridenix.ningxia.utils.EquipmentUtil;

public class DensityUtil {

	public static int dp2px(Context context, int dp) {
		return EquipmentUtil.dip2px(context, dp);
	}
}
