/*
 * Shows each GroupList row by the name of its IM group, looked up in the local group manager.
 */
package com.pridenix.itravel.im3.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.pridenix.itravel.molde.GroupList;

import java.util.List;

/**
 * 我的群组列表：显示环信群组的名称
 */
public class GroupAdapter extends ArrayAdapter<GroupList> {

	public GroupAdapter(Activity activity, List<GroupList> groups) {
		super(activity, android.R.layout.simple_list_item_1, groups);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// super.getView recycles or inflates the one-line TextView row.
		TextView view = (TextView) super.getView(position, convertView, parent);
		String groupId = getItem(position).getHx_group_id();
		EMGroup group = EMClient.getInstance().groupManager().getGroup(groupId);
		// getGroup gives null when the group is not known locally; the row then shows the raw
		// group id instead.
		view.setText(group != null ? group.getGroupName() : groupId);
		return view;
	}
}
