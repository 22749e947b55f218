/*
 * Stand-in for the Baidu map SDK's MapView (a renderer: no tiles are fetched or drawn). It is a
 * plain view group that keeps the centre, the zoom level and the overlays in a list, and holds the
 * popup a PopupOverlay shows.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {

	private final MapController controller = new MapController(this);
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	GeoPoint center;
	float zoomLevel = 12;
	private boolean builtInZoomControls;

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public float getZoomLevel() {
		return zoomLevel;
	}

	public void setBuiltInZoomControls(boolean on) {
		builtInZoomControls = on;
	}

	/** 叠加层变化后重绘；替身不画地图，只重绘自身 */
	public void refresh() {
		invalidate();
	}

	/** 释放地图：替身只丢下叠加层 */
	public void destroy() {
		overlays.clear();
	}
}
