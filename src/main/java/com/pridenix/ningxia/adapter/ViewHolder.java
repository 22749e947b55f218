/*
 * Caches child views in a SparseArray kept as the row's tag, keyed by id, so findViewById runs
 * once per id per row.
 */
package com.pridenix.ningxia.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * 行内控件缓存：每个 convertView 只 findViewById 一次。
 */
public class ViewHolder {
	@SuppressWarnings("unchecked")
	public static <T extends View> T getViewById(View convertView, int id) {
		// Any other tag object on the row would fail this cast.
		SparseArray<View> holder = (SparseArray<View>) convertView.getTag();
		if (holder == null) {
			holder = new SparseArray<View>();
			convertView.setTag(holder);
		}
		View child = holder.get(id);
		if (child == null) {
			// A missing id caches null, so it is searched again each call.
			child = convertView.findViewById(id);
			holder.put(id, child);
		}
		return (T) child;
	}
}
