/*
 * Base list adapter over a caller-owned List. Rows are counted and fetched straight from that
 * list. getView inflates layoutRes only when no recycled view is given, and each subclass fills in
 * the row in setView.
 */
package com.pridenix.sinostore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器基类：每行加载 layoutRes，由子类在 setView 中填写。
 */
public abstract class AbBaseAdapter<T> extends BaseAdapter {

	protected Context context;
	private int layoutRes;
	/**
	 * Held by reference, so changes the caller makes to this list show after notifyDataSetChanged.
	 */
	private List<T> data;

	public AbBaseAdapter(Context context, int layoutRes, List<T> data) {
		this.context = context;
		this.layoutRes = layoutRes;
		this.data = data;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, but getItem on a null list would throw.
		return data == null ? 0 : data.size();
	}

	@Override
	public T getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** 删除一项并刷新 */
	public void removeItem(T item) {
		// Refreshes only when something was actually removed; List.remove drops the first equal
		// element.
		if (data != null && data.remove(item)) {
			notifyDataSetChanged();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(layoutRes, parent, false);
		}
		setView(position, convertView);
		return convertView;
	}

	/**
	 * Package-private, so only adapters in this package can implement it.
	 */
	abstract void setView(int position, View convertView);
}
