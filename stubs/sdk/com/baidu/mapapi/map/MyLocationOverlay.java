/*
 * Stand-in for the Baidu map SDK's MyLocationOverlay (part of the map renderer: nothing is drawn).
 * It keeps the location data it was given.
 */
package com.baidu.mapapi.map;

public class MyLocationOverlay extends Overlay {

	private final MapView mapView;
	private LocationData data;

	public MyLocationOverlay(MapView mapView) {
		this.mapView = mapView;
	}

	public void setData(LocationData data) {
		this.data = data;
	}
}
