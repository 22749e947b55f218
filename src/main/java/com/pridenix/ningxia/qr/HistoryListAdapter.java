/*
 * Adapter that shows each history entry with a type label, its content and a date relative to
 * today. Today's day, month and year are captured once when the adapter is constructed.
 * setHistoryList appends to the internal list instead of replacing it, so callers build a new
 * adapter to reload.
 */
package com.pridenix.ningxia.qr;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pridenix.ningxia.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class HistoryListAdapter extends BaseAdapter {
	List<HistoryMessageVo> historyList = new ArrayList<HistoryMessageVo>();

	Calendar calendar = Calendar.getInstance(); // 日历类
	int dayNow = calendar.get(Calendar.DAY_OF_MONTH);
	/**
	 * Calendar.MONTH is zero-based, so adding 1 gives 1–12.
	 */
	int monthNow = calendar.get(Calendar.MONTH) + 1;
	int yearNow = calendar.get(Calendar.YEAR);


	LayoutInflater mInflater;
	Activity activity;

	public HistoryListAdapter(Activity ctx) {
		activity = ctx;
		mInflater = LayoutInflater.from(ctx);
	}

	public List<HistoryMessageVo> getHistoryList() {
		return historyList;
	}

	/**
	 * Adds to the existing entries. Calling this twice with the same list shows every entry twice.
	 */
	public void setHistoryList(List<HistoryMessageVo> historyList) {
		this.historyList.addAll(historyList);
		notifyDataSetChanged();
	}
	

	@Override
	public int getCount() {
		return historyList.size();
	}

	@Override
	public Object getItem(int position) {
		return historyList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HistoryViewHolder viewHolder;
		// A new row is inflated only when no recycled view is offered. Its holder is stored as the
		// tag and read back below.
		if (convertView == null) {
			viewHolder = new HistoryViewHolder();
			convertView = mInflater.inflate(R.layout.qr_history_list_item, null);
			viewHolder.content = (TextView) convertView.findViewById(R.id.history_content);
			viewHolder.type=(TextView) convertView.findViewById(R.id.history_type);
			viewHolder.time=(TextView) convertView.findViewById(R.id.history_time);
			convertView.setTag(viewHolder);
		}
		viewHolder = (HistoryViewHolder) convertView.getTag();
		try {
			String type=historyList.get(position).getType();
			String history=historyList.get(position).getContent();
			int day=historyList.get(position).getDay();
			int month=historyList.get(position).getMonth();
			int year=historyList.get(position).getYear();
			// Type "1" gets the URL label and "2" the text label.
			if("1".equals(type)){
			viewHolder.type.setText(activity.getString(R.string.qr_history_url));
			viewHolder.content.setText(history);
			}else if("2".equals(type)) {
				viewHolder.type.setText(activity.getString(R.string.qr_history_text));
				viewHolder.content.setText(history);
			}
           String date=null;
           // Same year and month: a day difference of 0, 1 or 2 gives 今天, 昨天 or 前天, and anything
           // else gives "M月D日". A different year gives "Y年M月D日". For example, on the 5th an entry
           // from the 3rd shows 前天, but the last day of the previous month shows "M月D日" because
           // the months differ.
           if(year==yearNow){
        	   if(month==monthNow){
        		  if((dayNow-day)==0){
        			  date="今天";
        		  }else if(1==(dayNow-day)){
        			  date="昨天";
        		  }else if(2==(dayNow-day)){
        			  date="前天";
        		  }else{
        			  date=month+"月"+day+"日";
        		  }
        	   }else{
        		   date=month+"月"+day+"日";
        	   }
           }else{
        		   date=year+"年"+month+"月"+day+"日";
           }
			viewHolder.time.setText(date);
          } catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	class HistoryViewHolder {
		public TextView content,time,type;
	}
}
