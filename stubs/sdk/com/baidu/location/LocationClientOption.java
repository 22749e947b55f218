/*
 * Stand-in for the Baidu location SDK's LocationClientOption: the settings a LocationClient reads
 * (whether GPS may be used, and the interval between reports).
 */
package com.baidu.location;

public class LocationClientOption {

	public enum LocationMode {
		Hight_Accuracy
	}

	LocationMode mode;
	String coorType;
	int scanSpan;
	boolean needAddress;
	boolean needDeviceDirect;
	boolean openGps;

	public void setLocationMode(LocationMode mode) {
		this.mode = mode;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	/** 两次定位的间隔(毫秒)，小于1000只定位一次 */
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setIsNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
	}

	public void setNeedDeviceDirect(boolean needDeviceDirect) {
		this.needDeviceDirect = needDeviceDirect;
	}

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}
}
