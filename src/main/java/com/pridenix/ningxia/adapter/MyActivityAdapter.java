/*
 * Binds a list of MyActivityInfoVo records to my_activity_item rows for a ListView. getView
 * inflates a row only when no recycled view is passed in, keeps its child views in a ViewHolder
 * stored as the row's tag, and then fills the image, text colours and text from the record at that
 * position. The adapter reads the list it was given on every call, so changes to that list appear
 * after notifyDataSetChanged.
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
import com.pridenix.ningxia.beans.MyActivityInfoVo;
import com.pridenix.ningxia.http.ConnectionUtil;
import com.pridenix.ningxia.utils.ItktLog;

import java.util.ArrayList;

public class MyActivityAdapter extends BaseAdapter {
	/**
	 * The list is read on every getCount and getView call, so it must not be null.
	 */
	private ArrayList<MyActivityInfoVo> myActivityVo;
	private Context context;
	/**
	 * Separator between the date and time parts of the time strings; only the text before its
	 * first occurrence is shown.
	 */
	private final String SPACING = " ";

	public MyActivityAdapter(ArrayList<MyActivityInfoVo> myActivityVo,
			Context context) {
		this.myActivityVo = myActivityVo;
		this.context = context;
	}

	@Override
	public int getCount() {
		return myActivityVo.size();
	}

	@Override
	public Object getItem(int position) {
		return myActivityVo.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Reassigned on every getView call to the holder of the row being bound; it carries nothing
	 * from one call to the next.
	 */
	ViewHolder viewHolder = null;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is built only when the list has none to recycle, so the findViewById lookups
		// run once per row instead of on every bind.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.my_activity_item, null);
			viewHolder = new ViewHolder();
			viewHolder.myActivityItemTitle = (TextView) convertView
					.findViewById(R.id.my_activity_name);
			viewHolder.myActivityItemDate = (TextView) convertView
					.findViewById(R.id.my_activity_item_date);
			viewHolder.myActivityItemExpiryDate = (TextView) convertView
					.findViewById(R.id.my_activity_item_expiry_date);
			viewHolder.my_activity_item_expiry_date_text = (TextView) convertView
					.findViewById(R.id.my_activity_item_expiry_date_text);
			viewHolder.myActivityItemImgUrl = (ImageView) convertView
					.findViewById(R.id.my_activity_item_img);
			viewHolder.myActivityItemIsGone = (ImageView) convertView
					.findViewById(R.id.my_activity_item_isgone);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		FinalBitmap fb = FinalBitmap.create(context);

		if (myActivityVo.get(position).getAct_list_img() != null
				&& myActivityVo.get(position).getAct_list_img().length() > 5) {
			ItktLog.e("------" + position + "----"
					+ myActivityVo.get(position).getAct_list_img());
			// a recycled row may have its image hidden
			viewHolder.myActivityItemImgUrl.setVisibility(View.VISIBLE);
			// The stored path is appended to ConnectionUtil.localUrl to form the address that
			// FinalBitmap loads.
			fb.display(viewHolder.myActivityItemImgUrl, ConnectionUtil.localUrl
					+ myActivityVo.get(position).getAct_list_img());
		}
		// A null path, or one of 5 characters or fewer, hides the image view.
		if (myActivityVo.get(position).getAct_list_img() == null
				|| myActivityVo.get(position).getAct_list_img().length() <= 5) {
			viewHolder.myActivityItemImgUrl.setVisibility(View.GONE);
		}

		// An is_late value of "0" shows the corner mark and greys all four texts with
		// my_activity_item_text. Any other value, null included, hides the mark and restores the
		// normal colours. Both branches set every colour because a recycled row may still carry
		// the other state.
		if ("0".equals(myActivityVo.get(position).getIs_late())) {
			viewHolder.myActivityItemIsGone.setVisibility(View.VISIBLE);
			viewHolder.myActivityItemTitle.setTextColor(context.getResources()
					.getColor(R.color.my_activity_item_text));
			viewHolder.myActivityItemDate.setTextColor(context.getResources()
					.getColor(R.color.my_activity_item_text));
			viewHolder.myActivityItemExpiryDate.setTextColor(context
					.getResources().getColor(R.color.my_activity_item_text));
			viewHolder.my_activity_item_expiry_date_text
					.setTextColor(context.getResources().getColor(
							R.color.my_activity_item_text));
		} else {
			viewHolder.myActivityItemIsGone.setVisibility(View.GONE);
			viewHolder.myActivityItemTitle.setTextColor(context.getResources()
					.getColor(R.color.shopping_goodsName_color));
			viewHolder.myActivityItemDate.setTextColor(context.getResources()
					.getColor(R.color.mycoupons_itemdate_color));
			viewHolder.myActivityItemExpiryDate.setTextColor(context
					.getResources().getColor(R.color.mycoupons_itemdate_color));
			viewHolder.my_activity_item_expiry_date_text
					.setTextColor(context.getResources().getColor(
							R.color.mycoupons_itemdate_color));
		}

		viewHolder.myActivityItemTitle.setText(myActivityVo.get(position)
				.getAct_name());
		// col_time, act_start and act_end must each contain a space. Only the text before the
		// first space is kept, so "A B" becomes "A". With no space, indexOf returns -1 and
		// substring(0, -1) throws.
		int col_time_index = myActivityVo.get(position).getCol_time()
				.indexOf(SPACING);
		String col_time = myActivityVo.get(position).getCol_time()
				.substring(0, col_time_index);
		viewHolder.myActivityItemDate.setText(col_time);
		int strat_index = myActivityVo.get(position).getAct_start()
				.indexOf(SPACING);
		String start = myActivityVo.get(position).getAct_start()
				.substring(0, strat_index);
		int end_index = myActivityVo.get(position).getAct_end()
				.indexOf(SPACING);
		String end = myActivityVo.get(position).getAct_end()
				.substring(0, end_index);
		// Shows the start and end day joined by the 至 separator, for example "A 至  B".
		viewHolder.myActivityItemExpiryDate.setText(start + " 至  " + end);
		return convertView;
	}

	class ViewHolder {
		TextView myActivityItemTitle;
		TextView myActivityItemDate;
		TextView myActivityItemExpiryDate;
		TextView my_activity_item_expiry_date_text;
		ImageView myActivityItemImgUrl;
		ImageView myActivityItemIsGone;
	}

}
