/*
 * Reports whether the GPS location provider is enabled; network and other providers are not
 * checked.
 */
package com.pridenix.ningxia.utils;

import android.content.Context;
import android.location.LocationManager;

public class LoctionUtil {

	public static final boolean isOPen(final Context context) {
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		return gps;
	}

}
