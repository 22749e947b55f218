/*
 * Shows message records in mymessage_item rows, each with an icon chosen by message type plus the
 * title, creation time and content.
 */
package com.pridenix.ningxia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridenix.ningxia.R;
import com.pridenix.ningxia.beans.MessageListVo;

import java.util.ArrayList;

public class MyMessageAdapter extends BaseAdapter {
	/**
	 * Starts empty and is never replaced. setList appends into it, and getList returns this same
	 * live list.
	 */
	private ArrayList<MessageListVo> list = new ArrayList<MessageListVo>();
	private Context context;

	public MyMessageAdapter(Context context) {
		this.context = context;
	}

	public ArrayList<MessageListVo> getList() {
		return list;
	}

	/**
	 * Appends instead of replacing, so calling it twice with the same records shows them twice. It
	 * refreshes the view itself.
	 */
	public void setList(ArrayList<MessageListVo> list) {
		this.list.addAll(list);
		this.notifyDataSetChanged();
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

		// The holder is created and tagged only for a new row; the single getTag read below then
		// serves both new and recycled rows.
		if (null == convertView) {
			ViewHolder vHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.mymessage_item, null);
			vHolder.partOfMessage = (ImageView) convertView
					.findViewById(R.id.partofmessage);
			vHolder.messageName = (TextView) convertView
					.findViewById(R.id.messagename);
			vHolder.messageTime = (TextView) convertView.findViewById(R.id.time);
			vHolder.messageContent = (TextView) convertView
					.findViewById(R.id.message_content);
			convertView.setTag(vHolder);
		}
		ViewHolder vHolder = (ViewHolder) convertView.getTag();

		// Types "1" and "2" pick the icon. Any other type sets none, so the row keeps whatever
		// image its layout or a previous bind left.
		if (list.get(position).getType().equals("1")) {
			// 推荐
			vHolder.partOfMessage.setImageResource(R.drawable.img_message_tuijian);
		}
		if (list.get(position).getType().equals("2")) {
			// 活动
			vHolder.partOfMessage.setImageResource(R.drawable.img_message_huodong);
		}

		vHolder.messageName.setText(list.get(position).getTitle());
		vHolder.messageTime.setText(list.get(position).getCreate_time());
		vHolder.messageContent.setText(list.get(position).getContent());

		return convertView;
	}

	class ViewHolder {
		public ImageView partOfMessage;
		public TextView messageName;
		public TextView messageTime;
		public TextView messageContent;
	}
}
