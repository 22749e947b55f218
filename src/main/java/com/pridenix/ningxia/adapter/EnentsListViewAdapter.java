/*
 * Drop-down adapter that shows each Type's name in one TextView per row. It starts with an empty
 * list, so getCount is 0 until addData swaps in another list.
 */
package com.pridenix.ningxia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pridenix.ningxia.R;
import com.pridenix.ningxia.beans.Type;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门活动的类型下拉列表，每行显示一个活动类型的名称
 */
public class EnentsListViewAdapter extends AbBaseAdapter<Type> {

	public EnentsListViewAdapter(Context context) {
		super(context, R.layout.enents_listview_item, new ArrayList<Type>());
	}

	/**
	 * Replaces the shown list with the caller's list object, like ActsAdapter.addData.
	 */
	public void addData(ArrayList<Type> typelist) {
		// Only the reference changes, so the caller must call notifyDataSetChanged and later edits
		// to typelist show through; a null typelist leaves getCount at 0.
		list = typelist;
	}

	public List<Type> getTypelist() {
		return list;
	}

	@Override
	void setView(int position, View convertView) {
		TextView typeName = ViewHolder.getViewById(convertView, R.id.enents_listview_item_tv);
		typeName.setText(getItem(position).getType_name());
	}
}
