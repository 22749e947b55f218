/*
 * Base for list adapters. getView inflates the constructor's layoutId only when the list hands in
 * no recycled row, then always calls the subclass's setView to fill that row for the position.
 * getCount treats a null list as empty, so a null list shows no rows.
 */
package com.pridenix.ningxia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器基类：按 layoutId 填充每一行，行内容由子类的 setView 设置。
 */
public abstract class AbBaseAdapter<T> extends BaseAdapter {
	protected Context context;
	private int layoutId;
	protected List<T> list;

	public AbBaseAdapter(Context context, int layoutId, List<T> list) {
		this.context = context;
		this.layoutId = layoutId;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Passing parent with attachToRoot false gives the row parent's layout params but
			// leaves the adding to the ListView itself.
			convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		}
		setView(position, convertView);
		return convertView;
	}

	abstract void setView(int position, View convertView);
}
