/*
 * Stand-in for the Baidu map SDK's PopupOverlay (part of the map renderer). showPopup puts the view
 * on the MapView as a plain child, with no placement at the point; a click on it goes to the
 * listener as popup 0. hidePop takes it off again.
 */
package com.baidu.mapapi.map;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class PopupOverlay extends Overlay {

	private final MapView mapView;
	private final PopupClickListener listener;
	private View shown;

	public PopupOverlay(MapView mapView, PopupClickListener listener) {
		this.mapView = mapView;
		this.listener = listener;
	}

	public void showPopup(View view, GeoPoint point, int yOffset) {
		hidePop();
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClickedPopup(0);
				}
			}
		});
		mapView.addView(view);
		shown = view;
	}

	public void hidePop() {
		if (shown != null) {
			mapView.removeView(shown);
			shown = null;
		}
	}
}
