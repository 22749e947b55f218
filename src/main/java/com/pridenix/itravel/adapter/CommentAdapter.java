package com.pridenix.itravel.adapter;

import android.app.Activity;
import android.widget.ArrayAdapter;

import com.pridenix.ningxia.molde.UserComment;

import java.util.List;

/**
 * 动态的评论列表
 */
public class CommentAdapter extends ArrayAdapter<UserComment> {
	public CommentAdapter(Activity activity, List<UserComment> comments, boolean isReply) {
		super(activity, android.R.layout.simple_list_item_1, comments);
	}
}
