/*
 * Lists areas for a filter menu, with a fixed title row on top. The caller sets the area list
 * through setAreaListVo and the selected row index in num. Each row is inflated anew, so only the
 * row at num gets the selected background.
 */
package com.pridenix.ningxia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.pridenix.ningxia.R;
import com.pridenix.ningxia.beans.AreaQuListVo;

import java.util.ArrayList;

public class ScreenListAdapter extends BaseAdapter implements ListAdapter {
	private Context context;
	public int num = 0;
	private ArrayList<AreaQuListVo> areaListVo;
	public ArrayList<AreaQuListVo> getAreaListVo() {
		return areaListVo;
	}

	public void setAreaListVo(ArrayList<AreaQuListVo> areaListVo) {
		this.areaListVo = areaListVo;
	}
	public  ScreenListAdapter(Context context){
		this.context = context;
	}

	// 第一项为固定标题项，其余为区域列表
	@Override
	public int getCount() {
		// The area list must be set before the list asks for its count, because the count reads
		// it. With 3 areas the count is 4, and row 2 shows area index 1.
		return areaListVo.size()+1;
	}

	@Override
	public AreaQuListVo getItem(int position) {
		return areaListVo.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(R.layout.screenlist_item, null);
		if(num==position){
			view.setBackgroundResource(R.drawable.spanner_content_bg_selected);
		}
		TextView screnlist_tv = (TextView) view.findViewById(R.id.screnlist_tv);
		if(position==0){
			screnlist_tv.setText(context.getString(R.string.act_listview_itemTitle));
		}else{
			screnlist_tv.setText(areaListVo.get(position-1).getZone_name());
		}
		return view;
	}

}
