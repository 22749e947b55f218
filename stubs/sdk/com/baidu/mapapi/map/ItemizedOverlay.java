/*
 * Stand-in for the Baidu map SDK's ItemizedOverlay (part of the map renderer: nothing is drawn).
 * It keeps its items in a list; a tap on the map at an item's point goes to onTap(index).
 */
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class ItemizedOverlay<Item extends OverlayItem> extends Overlay {

	private final Drawable marker;
	private final MapView mapView;
	private final List<Item> items = new ArrayList<Item>();

	public ItemizedOverlay(Drawable marker, MapView mapView) {
		this.marker = marker;
		this.mapView = mapView;
	}

	public void addItem(Item item) {
		items.add(item);
	}

	/** 点中第 index 个标注 */
	protected boolean onTap(int index) {
		return false;
	}

	/** 点击地图上 pt 处：落在某个标注上时交给 onTap(index) */
	public boolean onTap(GeoPoint pt, MapView mapView) {
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).getPoint().equals(pt)) {
				return onTap(i);
			}
		}
		return false;
	}
}
