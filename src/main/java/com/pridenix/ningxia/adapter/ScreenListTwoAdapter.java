/*
 * Lists the child areas of one parent area for a second filter menu. The caller fills areaVo and
 * the three index fields. getView paints the row at num orange only while oldfatherNum equals
 * fatherNum.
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
import com.pridenix.ningxia.beans.AreaVo;

import java.util.ArrayList;

public class ScreenListTwoAdapter extends BaseAdapter implements ListAdapter {
	private Context context;
	public int num = 0;
	/**
	 * Must be set through setAreaVo before the list asks for its count, which reads it.
	 */
	private ArrayList<AreaVo> areaVo;
	public int oldfatherNum = 0;
	public int fatherNum = 0;
	public ArrayList<AreaVo> getAreaVo() {
		return areaVo;
	}

	public void setAreaVo(ArrayList<AreaVo> areaVo) {
		this.areaVo = areaVo;
	}
	public  ScreenListTwoAdapter(Context context){
		this.context = context; 
	}

	@Override
	public int getCount() {
		return areaVo.size();
	}

	@Override
	public AreaVo getItem(int position) {
		return areaVo.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on each call and convertView is never reused, so no row keeps
		// orange text from an earlier call.
		View view = LayoutInflater.from(context).inflate(R.layout.screenlist_two_item,null);
		TextView screnlist_tv = (TextView) view.findViewById(R.id.screnlist_tv);
		// 仅在同一父级下高亮选中项
		if(oldfatherNum==fatherNum){
			if(num==position){
				screnlist_tv.setTextColor(context.getResources().getColor(R.color.textOrange));
			}
		}
		screnlist_tv.setText(areaVo.get(position).getZone_name());
		return view;
	}

}
