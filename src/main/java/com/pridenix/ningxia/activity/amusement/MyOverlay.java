/*
 * Shows a list of places as a map overlay and opens a detail screen for the one the user picks.
 * Tapping a marker fills a popup view with that item's name, address and phone, then shows the
 * popup at the item's coordinates. Clicking the popup opens a detail screen for the same item. The
 * popup view is inflated once and reused, and the tapped item is kept in a field so the click
 * handler can read it. FilterRequirement.TYPE, read at tap and click time, decides which fields
 * are shown and which screen opens. Tapping elsewhere on the map hides the popup.
 */
package com.pridenix.ningxia.activity.amusement;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupClickListener;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.beans.AmusementInfoVo;
import com.pridenix.ningxia.beans.AmusementListVo;
import com.pridenix.ningxia.utils.StringUtil;

public class MyOverlay extends ItemizedOverlay<OverlayItem> {
	private AmusementListVo amusementListVo;
	private AmusementInfoVo amusementInfoVo;
	private MapView mMapView;
	private TextView text1;
	private TextView text10;
	private TextView text11;
	private Context context;
	private View inflate;
	private PopupOverlay pop;

	/**
	 * The tap index is used directly as a position in amusementListVo's list, so overlay items
	 * must be added in the same order as that list.
	 */
	public MyOverlay(Context context, Drawable mark, MapView mapView, AmusementListVo amusementListVo) {
		super(mark, mapView);
		this.context = context;
		this.amusementListVo = amusementListVo;
		mMapView = mapView;
		inflate = LayoutInflater.from(context).inflate(R.layout.shifu_location_view, null);
		text1 = (TextView) inflate.findViewById(R.id.text1);
		text10 = (TextView) inflate.findViewById(R.id.text10);
		text11 = (TextView) inflate.findViewById(R.id.text11);
	}

	@Override
	protected boolean onTap(final int index) {
		// An index outside the list throws here, before anything is shown.
		amusementInfoVo = amusementListVo.getList().get(index);
		text1.setText(amusementInfoVo.getShop_name());
		text10.setText(amusementInfoVo.getShop_address());
		// An empty or null phone falls back to the "not found" string.
		if (StringUtil.isNullOrEmpty(amusementInfoVo.getShop_tel())) {
			text11.setText(context.getString(R.string.nofound));
		} else {
			text11.setText(amusementInfoVo.getShop_tel());
		}
		// For the housing type the shop values set above are replaced by the house name, address
		// and phone.
		if (FilterRequirement.AnJu.equals(FilterRequirement.TYPE))  {
			text1.setText(amusementInfoVo.getHouse_name());
			text10.setText(amusementInfoVo.getHouse_address());
			if (StringUtil.isNullOrEmpty(amusementInfoVo.getHouse_tel())) {
				text11.setText(context.getString(R.string.nofound));
			} else {
				text11.setText(amusementInfoVo.getHouse_tel());
			}
		}
		// A new popup is built on every tap and replaces the previous reference, which
		// onTap(GeoPoint, MapView) uses to hide it.
		pop = new PopupOverlay(mMapView, new PopupClickListener() {
			@Override
			public void onClickedPopup(int index) {
				Intent intent = new Intent();
				// Types "1" and "2" open the business detail with the shop id, name and type; any
				// other type, including an empty one, opens the housing detail with only the id.
				if (FilterRequirement.ENTERTAINMENT.equals(FilterRequirement.TYPE) || FilterRequirement.CATE.equals(FilterRequirement.TYPE)) {
					intent.setClass(context,BusinessDetailActivity.class);
					intent.putExtra("shopId", amusementInfoVo.getId());
					intent.putExtra("shopName", amusementInfoVo.getShop_name());
					intent.putExtra("typeId", FilterRequirement.TYPE);
				} else {
					intent.setClass(context,SettleDownDetailsActivity.class);
					intent.putExtra("houseid", amusementInfoVo.getId());
				}
				context.startActivity(intent);
				
			}
		});

		// Coordinates are stored as strings in degrees and GeoPoint takes integer microdegrees,
		// latitude first: "38.48" becomes 38480000. A null or non-numeric string makes parseDouble
		// throw.
		GeoPoint ptTAM = new GeoPoint((int) (Double.parseDouble(amusementInfoVo.getLatitude()) * 1e6), (int) (Double.parseDouble(amusementInfoVo.getLongitude()) * 1e6));
		pop.showPopup(inflate, ptTAM, 120);
		return true;
	}

	@Override
	public boolean onTap(GeoPoint pt, MapView mapView) {
		if (pop != null) {
			pop.hidePop();
		}
		super.onTap(pt, mapView);
		return false;
	}
}
