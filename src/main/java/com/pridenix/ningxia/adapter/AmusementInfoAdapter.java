/*
 * Lists AmusementInfoVo entries in one of two modes chosen at construction. Type 1 shows shop
 * name, image, distance and phone. Any other type shows house name, image, address and price per
 * square metre. One FinalBitmap, set up in the constructor with a shared placeholder, loads each
 * row's picture from ConnectionUtil.localUrl plus the entry's image path. setList replaces the
 * backing list and setMoreList appends to it.
 */
package com.pridenix.ningxia.adapter;

import afinal.net.tsz.afinal.FinalBitmap;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.pridenix.ningxia.R;
import com.pridenix.ningxia.beans.AmusementInfoVo;
import com.pridenix.ningxia.http.ConnectionUtil;

import java.util.ArrayList;

public class AmusementInfoAdapter extends BaseAdapter implements ListAdapter{
	private ArrayList<AmusementInfoVo> list;
	/**
	 * @return the list
	 */
	public ArrayList<AmusementInfoVo> getList() {
		return list;
	}
	/**
	 * @param list the list to set
	 */
	public void setList(ArrayList<AmusementInfoVo> list) {
		this.list = list;
	}
	/**
	 * Appends to the current list, and a null argument is ignored. This relies on list being
	 * non-null, which holds unless setList was given null.
	 */
	public void setMoreList(ArrayList<AmusementInfoVo> list){
		if(list!=null)
		this.list.addAll(list);
	}
	/**
	 * type selects the binding mode read by getView: 1 binds shop fields, and any other value
	 * binds house fields.
	 */
	public AmusementInfoAdapter(Context context,int type){
		list = new ArrayList<AmusementInfoVo>();
		this.context = context;
		fb = FinalBitmap.create(context);
		fb.configLoadfailImage(R.drawable.default43);
		fb.configLoadingImage(R.drawable.default43);
		this.type = type;
	}
	private int type;
	private FinalBitmap fb;
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public AmusementInfoVo getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	private Context context;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AmusementInfoVo amusementInfoVo = list.get(position);		
		// a fresh item view is inflated for every row
		if(true){
			ViewHolder viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_amusementinfo_item, null);
			viewHolder.amusementItemIv = (ImageView)convertView.findViewById(R.id.amusement_item_iv);
			viewHolder.amusementItemTv = (TextView)convertView.findViewById(R.id.amusement_item_tv);
			viewHolder.amusementItemDistance = (TextView)convertView.findViewById(R.id.amusement_item_distance);
			viewHolder.amusementItemPhone = (TextView)convertView.findViewById(R.id.amusement_item_phone);
			convertView.setTag(viewHolder);
		}
		// Fetches the holder just attached to the freshly inflated view.
		ViewHolder viewHolder = (ViewHolder)convertView.getTag();
		if(type==1){
		viewHolder.amusementItemTv.setText(amusementInfoVo.getShop_name());
			fb.display(viewHolder.amusementItemIv, ConnectionUtil.localUrl+amusementInfoVo.getShop_img());
			viewHolder.amusementItemDistance.setText(amusementInfoVo.getShop_juli());
			viewHolder.amusementItemPhone.setText(amusementInfoVo.getShop_tel());
		}else{
		viewHolder.amusementItemTv.setText(amusementInfoVo.getHouse_name());
			fb.display(viewHolder.amusementItemIv, ConnectionUtil.localUrl+amusementInfoVo.getHouse_img());
			// In house mode this removes any left, top, right and bottom drawables the inflated
			// layout gives these two TextViews, leaving plain address and price text.
			viewHolder.amusementItemDistance.setCompoundDrawables(null, null, null, null);
			viewHolder.amusementItemPhone.setCompoundDrawables(null, null, null, null);
			viewHolder.amusementItemDistance.setText(amusementInfoVo.getHouse_address());
			// The price is followed by the unit 元/平米 (yuan per square metre), so a price of 8500
			// shows as "8500元/平米".
			viewHolder.amusementItemPhone.setText(amusementInfoVo.getHouse_price()+"元/平米");
		}
			
		return convertView;
	}
	class ViewHolder{
		ImageView amusementItemIv;
		TextView amusementItemTv;
		TextView amusementItemDistance;
		TextView amusementItemPhone;
	}
}
