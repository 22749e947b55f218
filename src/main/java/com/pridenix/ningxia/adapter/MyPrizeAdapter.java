/*
 * Binds won prizes to my_prize_item rows, each showing an image, the prize name, the day it was
 * won and a status text. One FinalBitmap made in the constructor loads every image, with default43
 * as the loading and failure picture. Rows whose pull_status is "0" get a corner mark and grey
 * text.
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
import com.pridenix.ningxia.beans.MyPrizeInfoVo;
import com.pridenix.ningxia.http.ConnectionUtil;

import java.util.ArrayList;

/**
 * 我的奖品listview适配器
 */
public class MyPrizeAdapter extends BaseAdapter {
	private ArrayList<MyPrizeInfoVo> myPrizeVo;
	private Context context;
	/**
	 * Created once with the adapter and reused for every row.
	 */
	private FinalBitmap fb;

	public MyPrizeAdapter(ArrayList<MyPrizeInfoVo> myPrizeVo, Context context) {
		this.myPrizeVo = myPrizeVo;
		this.context = context;
		fb = FinalBitmap.create(context);
	}

	@Override
	public int getCount() {
		return myPrizeVo.size();
	}

	public ArrayList<MyPrizeInfoVo> getMyPrizeVo() {
		return myPrizeVo;
	}

	/**
	 * Replaces the list without refreshing, so the caller must call notifyDataSetChanged for the
	 * view to show the new list.
	 */
	public void setMyPrizeVo(ArrayList<MyPrizeInfoVo> myPrizeVo) {
		this.myPrizeVo = myPrizeVo;
	}

	@Override
	public Object getItem(int position) {
		return myPrizeVo.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	ViewHolder viewHolder = null;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.my_prize_item, null);
			viewHolder = new ViewHolder();
			viewHolder.myPrizeItemTitle = (TextView) convertView
					.findViewById(R.id.my_prize_name);
			viewHolder.myPrizeItemImgUrl = (ImageView) convertView
					.findViewById(R.id.my_prize_item_img);
			viewHolder.myPrizeItemIsGone = (ImageView) convertView
					.findViewById(R.id.my_prize_item_isgone);
			viewHolder.myPrizeItemDate = (TextView) convertView
					.findViewById(R.id.my_prize_item_date);
			viewHolder.ismyPrize = (TextView) convertView
					.findViewById(R.id.my_prize_item_expiry_date_text);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The loading and failure images are set before each display, so default43 shows while the
		// prize image loads and if it fails.
		fb.configLoadfailImage(R.drawable.default43);
		fb.configLoadingImage(R.drawable.default43);
		// The img path is appended to ConnectionUtil.localUrl to form the address to load.
		fb.display(viewHolder.myPrizeItemImgUrl, ConnectionUtil.localUrl
				+ myPrizeVo.get(position).getImg());

		// A pull_status of "0" shows the mark and uses my_activity_item_text for all three texts.
		// Any other value hides the mark and uses shopping_goodsName_color. Both branches set
		// every colour because rows are recycled.
		if ("0".equals(myPrizeVo.get(position).getPull_status())) {
			viewHolder.myPrizeItemIsGone.setVisibility(View.VISIBLE);
			viewHolder.myPrizeItemTitle.setTextColor(context.getResources()
					.getColor(R.color.my_activity_item_text));
			viewHolder.ismyPrize.setTextColor(context.getResources().getColor(
					R.color.my_activity_item_text));
			viewHolder.myPrizeItemDate.setTextColor(context.getResources()
					.getColor(R.color.my_activity_item_text));
		} else {
			viewHolder.myPrizeItemIsGone.setVisibility(View.GONE);
			viewHolder.myPrizeItemTitle.setTextColor(context.getResources()
					.getColor(R.color.shopping_goodsName_color));
			viewHolder.myPrizeItemDate.setTextColor(context.getResources()
					.getColor(R.color.shopping_goodsName_color));
			viewHolder.ismyPrize.setTextColor(context.getResources().getColor(
					R.color.shopping_goodsName_color));
		}

		viewHolder.myPrizeItemTitle.setText(myPrizeVo.get(position)
				.getPrize_name());

		// zhong_time must contain a space, and only the text before the first space is shown, so
		// "A B" shows "A".
		int col_time_index = myPrizeVo.get(position).getZhong_time()
				.indexOf(" ");
		String col_time = myPrizeVo.get(position).getZhong_time()
				.substring(0, col_time_index);
		viewHolder.myPrizeItemDate.setText(col_time);

		// The status is matched on its last character, so "11" also counts as 1 (received). A
		// value ending in anything else leaves the status text from the layout or from the row's
		// previous bind.
		if (myPrizeVo.get(position).getPrize_state().endsWith("1")) {
			viewHolder.ismyPrize.setText(context.getString(R.string.received));
		} else if (myPrizeVo.get(position).getPrize_state().endsWith("2")) {
			viewHolder.ismyPrize.setText(context
					.getString(R.string.no_received));
		} else if (myPrizeVo.get(position).getPrize_state().endsWith("3")) {
			viewHolder.ismyPrize.setText(context.getString(R.string.sended));
		} else if (myPrizeVo.get(position).getPrize_state().endsWith("4")) {
			viewHolder.ismyPrize.setText(context.getString(R.string.submitted));
		}

		return convertView;
	}

	class ViewHolder {
		TextView myPrizeItemTitle;
		TextView myPrizeItemDate;
		TextView ismyPrize;
		ImageView myPrizeItemImgUrl;
		ImageView myPrizeItemIsGone;
	}

}
