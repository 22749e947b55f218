/*
 * Binds each UserComment of the list to a news_comment_list_item row, filling in its user name,
 * content and creation time.
 */
package com.pridenix.itravel.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pridenix.ningxia.R;
import com.pridenix.ningxia.molde.UserComment;

import java.util.List;

/**
 * 动态的评论列表: each row shows the writer, the text and the time.
 */
public class CommentAdapter extends ArrayAdapter<UserComment> {
	/**
	 * The given list backs the adapter, so changes to it show once notifyDataSetChanged is called.
	 */
	public CommentAdapter(Activity activity, List<UserComment> comments, boolean isReply) {
		super(activity, R.layout.news_comment_list_item, comments);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates a row only when there is none to recycle; a recycled row keeps its views and
		// just gets new text.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.news_comment_list_item, parent, false);
		}
		UserComment comment = getItem(position);
		((TextView) convertView.findViewById(R.id.userName)).setText(comment.getUser_name());
		((TextView) convertView.findViewById(R.id.commentContent)).setText(comment.getContent());
		((TextView) convertView.findViewById(R.id.commentTime)).setText(comment.getCreated_at());
		return convertView;
	}
}
