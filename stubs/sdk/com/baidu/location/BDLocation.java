/*
 * Stand-in for the Baidu location SDK's BDLocation: one fix as LocationClient reports it, taken
 * from Android's own location (so the coordinates are the device's WGS84 ones, and no address is
 * known).
 */
package com.baidu.location;

public class BDLocation {

	/** GPS定位结果 */
	public static final int TypeGpsLocation = 61;
	/** 缓存定位结果 */
	public static final int TypeCacheLocation = 65;
	/** 离线定位结果 */
	public static final int TypeOffLineLocation = 66;
	/** 网络定位结果 */
	public static final int TypeNetWorkLocation = 161;

	private final double latitude;
	private final double longitude;
	private final int locType;

	BDLocation(double latitude, double longitude, int locType) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.locType = locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** 61 GPS定位结果，161 网络定位结果 */
	public int getLocType() {
		return locType;
	}

	public String getCoorType() {
		return "wgs84";
	}

	public String getProvince() {
		return null;
	}

	public String getAddrStr() {
		return null;
	}
}
