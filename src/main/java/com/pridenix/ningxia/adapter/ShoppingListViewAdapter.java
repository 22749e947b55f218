/*
 * Fills the my-coupons list. Each row shows the goods image loaded from ConnectionUtil.localUrl
 * plus its image path, then the goods name, its time and its time string. Rows whose date_type is
 * "0" are greyed out and show an overlay image. Rows are recycled through a ViewHolder, so every
 * view property is set again on each bind.
 */
package com.pridenix.ningxia.adapter;

import afinal.net.tsz.afinal.FinalBitmap;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridenix.ningxia.R;
import com.pridenix.ningxia.beans.MyCouponsDataVo;
import com.pridenix.ningxia.http.ConnectionUtil;

import java.util.ArrayList;

/**
 * 我的优惠券界面listview显示的列表内容的数据适配器
 * 
 */
public class ShoppingListViewAdapter extends BaseAdapter {
	private Context context;// 上下文
	/**
	 * The list is given at construction and has no setter, so a change needs a new adapter, or
	 * edits to this same list followed by a notify.
	 */
	private ArrayList<MyCouponsDataVo> enentsDataVos;//数据源
	public ShoppingListViewAdapter(Context context,ArrayList<MyCouponsDataVo> enentsDataVos) {
		this.context = context;
		this.enentsDataVos = enentsDataVos;
	}


	@Override
	public int getCount() {
		return enentsDataVos.size();
	}

	@Override
	public Object getItem(int position) {
		return enentsDataVos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.mallshop_viewpager_listview_item, null);
			holder.enentsItemImgUrl =(ImageView) convertView.findViewById(R.id.mycoupons_listview_itemImg);
			holder.enentsItemTitle = (TextView) convertView.findViewById(R.id.item_name);
			holder.enentsItemDate = (TextView) convertView.findViewById(R.id.mycoupons_itemdate);
			holder.enentsItemExpiryDate = (TextView) convertView.findViewById(R.id.mycoupons_item_usefuldate);
			holder.enentsItemIsGone = (ImageView) convertView.findViewById(R.id.mycoupons_item_isgone);
			holder.dateName = (TextView) convertView.findViewById(R.id.dateName);
			holder.use_date = (TextView) convertView.findViewById(R.id.use_date);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		FinalBitmap fb = FinalBitmap.create(context);
		fb.configLoadfailImage(R.drawable.default43);
		fb.configLoadingImage(R.drawable.default43);
		String URL = ConnectionUtil.localUrl+enentsDataVos.get(position).getGoods_img();
		// default43 is shown while loading and when loading fails. Unlike the grid cells, no
		// target size is passed here.
		fb.display(holder.enentsItemImgUrl, URL);
		// date_type "0" marks a coupon drawn greyed out: the overlay image shows and all five text
		// views take my_activity_item_text.
		if("0".equals(enentsDataVos.get(position).getDate_type())){
			holder.enentsItemIsGone.setVisibility(View.VISIBLE);
			holder.enentsItemTitle.setTextColor(context.getResources().getColor(R.color.my_activity_item_text));
			holder.enentsItemDate.setTextColor(context.getResources().getColor(R.color.my_activity_item_text));
			holder.enentsItemExpiryDate.setTextColor(context.getResources().getColor(R.color.my_activity_item_text));
			holder.dateName.setTextColor(context.getResources().getColor(R.color.my_activity_item_text));
			holder.use_date.setTextColor(context.getResources().getColor(R.color.my_activity_item_text));
		}else{
			holder.enentsItemIsGone.setVisibility(View.GONE);
			holder.enentsItemTitle.setTextColor(context.getResources().getColor(R.color.shopping_goodsName_color));
			holder.enentsItemDate.setTextColor(context.getResources().getColor(R.color.mycoupons_itemdate_color));
			holder.enentsItemExpiryDate.setTextColor(context.getResources().getColor(R.color.mycoupons_itemdate_color));
			holder.dateName.setTextColor(context.getResources().getColor(R.color.mycoupons_itemdate_color));
			holder.use_date.setTextColor(context.getResources().getColor(R.color.mycoupons_itemdate_color));
		}
		// dateName and use_date only get colors in this method; their text is not set here.
		holder.enentsItemTitle.setText(enentsDataVos.get(position).getGoods_name());
		holder.enentsItemDate.setText(enentsDataVos.get(position).getGoods_time());
		holder.enentsItemExpiryDate.setText(enentsDataVos.get(position).getTime_str());
		return convertView;
	}
	
	/**
	 * Caches the row's views so findViewById runs once per inflated row.
	 */
	class ViewHolder {
		ImageView enentsItemImgUrl;
		TextView enentsItemTitle;
		TextView enentsItemDate;
		TextView enentsItemExpiryDate;
		ImageView enentsItemIsGone;
		TextView dateName;
		TextView use_date;
	}
}
