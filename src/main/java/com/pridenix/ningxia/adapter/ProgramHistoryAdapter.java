/*
 * Shows each programInfoVo of the given list as one row, filling only the name text; inflation and
 * recycling come from AbBaseAdapter.
 */
package com.pridenix.ningxia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pridenix.ningxia.R;
import com.pridenix.ningxia.beans.programInfoVo;

import java.util.ArrayList;

/**
 * 节目历史点播列表：每行一期节目的名称，点击播放（见 ProgramHistoryFragment）
 */
public class ProgramHistoryAdapter extends AbBaseAdapter<programInfoVo> {

	public ProgramHistoryAdapter(Context context, ArrayList<programInfoVo> list) {
		super(context, R.layout.program_history_item, list);
	}

	@Override
	void setView(int position, View convertView) {
		// ViewHolder caches this lookup in the row's tag, so recycled rows skip findViewById.
		TextView name = ViewHolder.getViewById(convertView, R.id.historyName);
		name.setText(getItem(position).getName());
	}
}
