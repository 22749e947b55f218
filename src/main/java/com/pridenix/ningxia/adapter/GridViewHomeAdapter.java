/*
 * Binds HomeGridSortsVo items to grid cells, setting each cell's text to the item's name and its
 * image to the item's drawable resource. The layout id and list go to the AbBaseAdapter
 * constructor, and setView fills the views with ids iv and tv in the given cell view.
 */
package com.pridenix.ningxia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridenix.ningxia.R;
import com.pridenix.ningxia.beans.HomeGridSortsVo;

import java.util.List;

public class GridViewHomeAdapter extends AbBaseAdapter<HomeGridSortsVo> {

	/**
	 * The same list is passed to the super constructor and also kept here, so setView can index it
	 * by position.
	 */
	List<HomeGridSortsVo> data;
	public GridViewHomeAdapter(Context context, int layoutId,List<HomeGridSortsVo> data) {
		super(context, layoutId,data);
		this.data = data;
	}

	@Override
	void setView(int position, View convertView) {
		ImageView iv = ViewHolder.getViewById(convertView, R.id.iv);
		TextView tv = ViewHolder.getViewById(convertView, R.id.tv);
		tv.setText(data.get(position).getName());
		iv.setImageResource(data.get(position).getImgResId());
	}

	
}
