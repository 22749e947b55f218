/*
 * Shows an answered question's options as read-only text rows, coloring the chosen option red and
 * the correct one green. setaListItem supplies the options and both indices, then refreshes the
 * list. When the chosen and correct indices are equal, the green set second wins. Each row is
 * inflated fresh and convertView is ignored.
 */
package com.pridenix.ningxia.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridenix.ningxia.R;

import java.util.ArrayList;
import java.util.List;

public class InteractionAnswerErrorGdAdapter extends BaseAdapter{
	private Context con;
	private List<String> aListItem = new ArrayList<String>();
	private LinearLayout.LayoutParams lp;
	private int select;
	private int right;

	public InteractionAnswerErrorGdAdapter(Context con) {
		super();
		this.con = con;
		// -2 is WRAP_CONTENT for both width and height; right gravity puts the button at the row's
		// end.
		lp = new LinearLayout.LayoutParams(-2, -2);  
	    lp.gravity = Gravity.RIGHT;
	}

	/**
	 * @param aListItem
	 * @param select  当前选中的item
	 * @param right  正确答案
	 */
	public void setaListItem(List<String> aListItem,int select , int right) {
		this.aListItem = aListItem;
		this.select =select;
		this.right =right;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return aListItem.size();
	}

	@Override
	public Object getItem(int position) {
		return aListItem.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		LinearLayout layout = (LinearLayout)LayoutInflater.from(con).inflate(R.layout.interaction_answer_layout_gd_item, null);
		LinearLayout l1 = (LinearLayout)layout.findViewById(R.id.l1);
		RelativeLayout r1 = (RelativeLayout)layout.findViewById(R.id.rely);
		TextView tv = (TextView)layout.findViewById(R.id.text1);
		TextView btn = (TextView)layout.findViewById(R.id.bt_id);
		l1.setOrientation(LinearLayout.HORIZONTAL);
		r1.setVisibility(View.GONE);
		tv.setText(aListItem.get(position));
		tv.setVisibility(View.VISIBLE);
		btn.setLayoutParams(lp);
		// Disabled so options in the review list do not respond to taps.
		btn.setEnabled(false);
		// Only the chosen row gets the selected button background; an index outside the list, such
		// as -1, marks nothing.
		if(position ==select){
			btn.setBackgroundResource(R.drawable.answer_radio_btn_select);
			int error = R.color.red;
			tv.setTextColor(con.getResources().getColor(error));
		}
		if(position ==right ){
			int error = R.color.green;
			tv.setTextColor(con.getResources().getColor(error));
		}
		return layout;
	}
}
