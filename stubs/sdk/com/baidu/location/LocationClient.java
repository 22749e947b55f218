/*
 * Stand-in for the Baidu location SDK's LocationClient (a device: not rebuilt). Once started it
 * reports, on the main thread, what Android's LocationManager last knew: the GPS provider's last
 * fix when the option allows GPS (type 61), else the network provider's (type 161). With a scan
 * span of 1000 ms or more it reports again each span until stopped; while no provider knows a
 * position it reports nothing.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {


	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable report = new Runnable() {
		@Override
		public void run() {
			if (!started) {
				return;
			}
			BDLocation location = lastKnown();
			if (location != null) {
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(location);
				}
			}
			if (started && option.scanSpan >= 1000) {
				handler.postDelayed(this, option.scanSpan);
			}
		}
	};

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		if (!started) {
			started = true;
			handler.post(report);
		}
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(report);
	}

	private BDLocation lastKnown() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (manager == null) {
			return null;
		}
		if (option.openGps) {
			Location gps = lastKnown(manager, LocationManager.GPS_PROVIDER);
			if (gps != null) {
				return new BDLocation(gps.getLatitude(), gps.getLongitude(), BDLocation.TypeGpsLocation);
			}
		}
		Location network = lastKnown(manager, LocationManager.NETWORK_PROVIDER);
		if (network != null) {
			return new BDLocation(network.getLatitude(), network.getLongitude(),
					BDLocation.TypeNetWorkLocation);
		}
		return null;
	}

	private static Location lastKnown(LocationManager manager, String provider) {
		try {
			return manager.getLastKnownLocation(provider);
		} catch (SecurityException e) {
			return null;
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
