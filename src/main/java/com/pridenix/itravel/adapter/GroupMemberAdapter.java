/*
 * Lists group members in the platform's one-line row, whose text is each GroupUser's toString().
 */
package com.pridenix.itravel.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.pridenix.ningxia.molde.GroupUser;

import java.util.List;

/**
 * 群成员列表
 */
public class GroupMemberAdapter extends ArrayAdapter<GroupUser> {

	public GroupMemberAdapter(Context context, List<GroupUser> users) {
		super(context, android.R.layout.simple_list_item_1, users);
	}
}
