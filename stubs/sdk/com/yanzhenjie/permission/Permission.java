/* Stand-in for AndPermission's Permission: the permission groups the app asks for. */
package com.yanzhenjie.permission;

import android.Manifest;

public final class Permission {

	public static final String[] LOCATION = { Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.ACCESS_COARSE_LOCATION };
}
