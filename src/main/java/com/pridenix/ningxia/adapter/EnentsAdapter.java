/*
 * Lists EnentsDataVo entries, one row per entry with a remote image and a name, reusing row views
 * through a ViewHolder kept in the view tag. setEnents_data replaces the list, while setResult
 * appends to it and first creates a list if there is none. getCount reports 0 for a null list.
 * Images load through FinalBitmap from ConnectionUtil.localUrl plus the entry's image path.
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
import com.pridenix.ningxia.beans.EnentsDataVo;
import com.pridenix.ningxia.http.ConnectionUtil;

import java.util.ArrayList;

public class EnentsAdapter extends BaseAdapter implements ListAdapter{

	private ArrayList<EnentsDataVo> enentsData = new ArrayList<EnentsDataVo>();
	class ViewHolder{
		ImageView enentsImgUrl;
		TextView enentsTitle;
	}
	public EnentsAdapter(Context context){
		this.context = context;
		fb = FinalBitmap.create(context);
	}
	
	public ArrayList<EnentsDataVo> getEnents_data() {
		return enentsData;
	}
	public void setEnents_data(ArrayList<EnentsDataVo> enentsData) {
		this.enentsData = enentsData;
	}
	
	/**
	 * Appends, so repeated calls grow the list. A null result makes addAll throw, and no refresh
	 * is requested here.
	 */
	public void setResult(ArrayList<EnentsDataVo> result){
		if(enentsData==null){
			enentsData = new ArrayList<EnentsDataVo>();
		}
		enentsData.addAll(result);
	}
	@Override
	public int getCount() {
		return enentsData==null?0:enentsData.size();
	}
	@Override
	public Object getItem(int position) {
		return enentsData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	private Context context;
	private FinalBitmap fb;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.activities_conent_item, null);
			holder.enentsImgUrl = (ImageView)convertView.findViewById(R.id.activities_items_img);
			holder.enentsTitle = (TextView)convertView.findViewById(R.id.activities_items_text);
			convertView.setTag(holder);
		}
		// Read back from the tag on both paths, so a reused view keeps the holder made when it was
		// first inflated.
		holder = (ViewHolder) convertView.getTag();
		// Replaces the FinalBitmap made in the constructor with a new one on each bind, set up
		// with the same placeholder for loading and for failure.
		fb = FinalBitmap.create(context);
		fb.configLoadfailImage(R.drawable.default43);
		fb.configLoadingImage(R.drawable.default43);
		String URL = ConnectionUtil.localUrl+enentsData.get(position).getEnent_img();
		fb.display(holder.enentsImgUrl, URL);
		holder.enentsTitle.setText(enentsData.get(position).getEnent_name());
		return convertView;
	}
	
}
