/*
 * Shows CommentInfoVo entries as text-only rows from news_comment_list_item, each with the
 * nickname, the content and the creation time. The adapter keeps the list it is given. addData
 * appends to that list and clearData empties it, and each then calls notifyDataSetChanged. Row
 * views are recycled through a ViewHolder stored in the row's tag.
 */
package com.pridenix.ningxia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pridenix.ningxia.R;
import com.pridenix.ningxia.beans.CommentInfoVo;

import java.util.ArrayList;

public class NoImgCommentAdapter extends BaseAdapter {

	private ArrayList<CommentInfoVo> commentList;
	private LayoutInflater layoutInflater;

	public NoImgCommentAdapter(Context context,
			ArrayList<CommentInfoVo> commentList) {
		// A null list is replaced by an empty one, so addData and clearData always have a list to
		// modify.
		this.commentList = commentList == null ? new ArrayList<CommentInfoVo>()
				: commentList;
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public void addData(ArrayList<CommentInfoVo> list) {
		// A null or empty batch is ignored and causes no redraw.
		if (null != list && !list.isEmpty()) {
			commentList.addAll(list);
			this.notifyDataSetChanged();
		}
	}
	
	public void clearData() {
		if (commentList != null) {
			commentList.clear();
			this.notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return commentList == null ? 0 : commentList.size();
	}

	@Override
	public Object getItem(int position) {
		return commentList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewholer = null;
		// Child views are looked up once for each inflated row. Recycled rows read them back from
		// the tag.
		if (convertView == null) {
			viewholer = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.news_comment_list_item, null);
			viewholer.userName =  (TextView) convertView.findViewById(R.id.userName);
			viewholer.content =  (TextView) convertView.findViewById(R.id.commentContent);
			viewholer.time =  (TextView) convertView.findViewById(R.id.commentTime);
			convertView.setTag(viewholer);
		}else {
			viewholer = (ViewHolder) convertView.getTag();
		}
		CommentInfoVo bean = commentList.get(position);
		// All three texts are set on every bind, so a recycled row shows nothing left over from
		// its previous comment.
		viewholer.userName.setText(bean.getNickname());
		viewholer.content.setText(bean.getContent());
		viewholer.time.setText(bean.getCreate_time());

		return convertView;
	}

	
  class ViewHolder {
	TextView userName,content,time;
	
   }

}
