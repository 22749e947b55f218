/*
 * Stand-in for the Baidu map SDK's MapController (part of the map renderer): it sets the centre
 * and zoom that the MapView keeps; animateTo moves the centre at once.
 */
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {

	private final MapView mapView;
	private boolean clickable;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void setCenter(GeoPoint point) {
		mapView.center = point;
	}

	public void animateTo(GeoPoint point) {
		mapView.center = point;
	}

	public float setZoom(float zoom) {
		mapView.zoomLevel = zoom;
		return zoom;
	}

	public void enableClick(boolean enable) {
		clickable = enable;
	}
}
