/*
 * Feeds a list of Act_list entries into a list view, one row per entry showing a remote image and
 * a name. The list is replaced as a whole through addData or setEnents_data. getView reuses row
 * views through a ViewHolder kept in the view tag. It sizes each image from the screen width, then
 * asks FinalBitmap to load it from ConnectionUtil.localUrl plus the entry's image path.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridenix.ningxia.R;
import com.pridenix.ningxia.beans.Act_list;
import com.pridenix.ningxia.frame.FlyApplication;
import com.pridenix.ningxia.http.ConnectionUtil;
import com.pridenix.ningxia.utils.EquipmentUtil;

import java.util.ArrayList;

public class ActsAdapter extends BaseAdapter implements ListAdapter{

   private ArrayList<Act_list> enents_data = new ArrayList<Act_list>();
	class ViewHolder{
		ImageView enentsImgUrl;
		TextView enentsTitle;
	}
	public ActsAdapter(Context context){
		this.context = context;
	}
	/**
	 * Swaps in the caller's list by reference rather than appending. This method calls no
	 * notifyDataSetChanged, so a shown list refreshes only when the caller asks.
	 */
	public void addData(ArrayList<Act_list> enents_data){
		this.enents_data = enents_data;
	}
	private Context context;
	public ArrayList<Act_list> getEnents_data() {
		return enents_data;
	}
	public void setEnents_data(ArrayList<Act_list> enents_data) {
		this.enents_data = enents_data;
	}
	@Override
	public int getCount() {
		return enents_data.size();
	}
	@Override
	public Object getItem(int position) {
		return enents_data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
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
		// The holder is read back from the tag on both paths, so a recycled view reuses the holder
		// built when it was first inflated.
		holder = (ViewHolder) convertView.getTag();
		// A new FinalBitmap is created for every row bound, each set up with the same placeholder
		// for loading and for failure.
		fb = FinalBitmap.create(context);
		fb.configLoadfailImage(R.drawable.bg_activities_img);
		fb.configLoadingImage(R.drawable.bg_activities_img);
		String URL = ConnectionUtil.localUrl+enents_data.get(position).getAct_list_img();
		// The image spans the screen width less 30dp, and its height is 33% of that. With a 1080px
		// screen and 30dp = 90px, width = 990 and height = 990*33/100 = 326 after integer
		// division.
		int width = FlyApplication.widthPixels-EquipmentUtil.dip2px(context, 30);
		int height = width*33/100;
		holder.enentsImgUrl.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
		fb.display(holder.enentsImgUrl, URL,width,height);
		holder.enentsTitle.setText(enents_data.get(position).getAct_name());
		return convertView;
	}
	
}
