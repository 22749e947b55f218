/*
 * Lists PlayBillBean programme entries in rows from playbill_listview_item, each showing the time,
 * the name and a coloured circle picked from the bean's type. The date is shown as well when the
 * adapter was built with isDate true. isDate is fixed at construction and decides both whether the
 * date view is looked up when a row is inflated and whether it is filled when a row is bound. Rows
 * are recycled through a ViewHolder kept in each view's tag.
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
import com.pridenix.ningxia.beans.PlayBillBean;

import java.util.List;

public class PlayBillAdapter extends BaseAdapter {
	List<PlayBillBean> data;
	LayoutInflater mInflater;
	private Context context;
	boolean isDate;

	public PlayBillAdapter(Context context, List<PlayBillBean> data, boolean isDate) {
		super();
		// Fields are assigned only for a non-null context. With a null context, data stays null,
		// getCount returns 0 and no rows are requested.
		if(context!=null){
		this.context = context;
		this.data = data;
		this.isDate = isDate;
		this.mInflater = LayoutInflater.from(this.context);
		}
	}

	public int getCount() {
		return data != null ? data.size() : 0;
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder = null;
		if (convertView == null) {
			viewholder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.playbill_listview_item, null);
			// The date view is looked up only in date mode, and getDate is used only under the
			// same flag.
			if (isDate) {
				viewholder.setDate((TextView) convertView.findViewById(R.id.billDate));
			}
			viewholder.setTime((TextView) convertView.findViewById(R.id.billTime));
			viewholder.setName((TextView) convertView.findViewById(R.id.billName));
			viewholder.setCircle((ImageView) convertView.findViewById(R.id.billCircle));
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}

		PlayBillBean bean = data.get(position);
		
		if(isDate){
			viewholder.getDate().setText(bean.getDate());
			viewholder.getDate().setVisibility(View.VISIBLE);
		}
		viewholder.getTime().setText(bean.getTime());
		viewholder.getName().setText(bean.getJiemuname());
		// circleType starts at 0. If the type is null or not numeric, valueOf throws, the
		// exception is caught, and the row gets bill_circle_gray.
		int circleType=0;
		try {
			circleType = Integer.valueOf(bean.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A type other than 0, 1 or 2 matches no case. On a recycled row the circle then keeps the
		// drawable of its previous item.
		switch (circleType) {
		case 0://灰色
			viewholder.getCircle().setImageDrawable(context.getResources().getDrawable(R.drawable.bill_circle_gray));
			break;
		case 1://黄色
			viewholder.getCircle().setImageDrawable(context.getResources().getDrawable(R.drawable.bill_circle_yellow));
			break;
		case 2://红色
			viewholder.getCircle().setImageDrawable(context.getResources().getDrawable(R.drawable.bill_circle_red));
			break;
		}
		return convertView;
	}

	class ViewHolder {
		TextView date, time, Name;
		ImageView circle;

		public TextView getDate() {
			return date;
		}

		public void setDate(TextView date) {
			this.date = date;
		}

		public TextView getTime() {
			return time;
		}

		public void setTime(TextView time) {
			this.time = time;
		}

		public TextView getName() {
			return Name;
		}

		public void setName(TextView Name) {
			this.Name = Name;
		}

		public ImageView getCircle() {
			return circle;
		}

		public void setCircle(ImageView circle) {
			this.circle = circle;
		}

	}

}
