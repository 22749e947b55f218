package com.pridenix.ningxia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.pridenix.ningxia.R;
import com.pridenix.ningxia.beans.Type;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门活动的类型下拉列表，每行显示一个活动类型的名称
 */
public class EnentsListViewAdapter extends BaseAdapter implements ListAdapter {

	private Context context;
	private List<Type> typelist = new ArrayList<Type>();

	public EnentsListViewAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Replaces the shown list with the caller's list object, like ActsAdapter.addData.
	 */
	public void addData(ArrayList<Type> typelist) {
		this.typelist = typelist;
	}

	public List<Type> getTypelist() {
		return typelist;
	}

	@Override
	public int getCount() {
		return typelist.size();
	}

	@Override
	public Object getItem(int position) {
		return typelist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.enents_listview_item, null);
		}
		TextView typeName = (TextView) convertView.findViewById(R.id.enents_listview_item_tv);
		typeName.setText(typelist.get(position).getType_name());
		return convertView;
	}

}
