package com.pridenix.ningxia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pridenix.ningxia.R;
import com.pridenix.ningxia.beans.programInfoVo;

import java.util.ArrayList;

/**
 * 节目历史点播列表：每行一期节目的名称，点击播放（见 ProgramHistoryFragment）
 */
public class ProgramHistoryAdapter extends BaseAdapter {

	private ArrayList<programInfoVo> list;
	private LayoutInflater layoutInflater;

	public ProgramHistoryAdapter(Context context, ArrayList<programInfoVo> list) {
		this.list = list == null ? new ArrayList<programInfoVo>() : list;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder;
		if (convertView == null) {
			viewholder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.program_history_item, null);
			viewholder.name = (TextView) convertView.findViewById(R.id.historyName);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}
		viewholder.name.setText(list.get(position).getName());
		return convertView;
	}

	class ViewHolder {
		TextView name;
	}
}
