/*
 * Binds "my prizes" rows from PrizeListParamerItem data. Each row gets a remotely loaded image,
 * the "获得" plus name line, a status label from pickstatus, a relative creation date, an expired
 * marker for status 3 and an optional expire tag. The expire tag is a single flag for the whole
 * list, set through setShowPrizeMineListItemExpire after construction.
 */
package com.pridenix.shakeprize.adapter;

import afinal.net.tsz.afinal.FinalBitmap;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridenix.shakeprize.R;
import com.pridenix.shakeprize.bean.PrizeListParamerItem;
import com.pridenix.shakeprize.utils.FuzzyDateTimeFormatter;

import java.util.List;

public class PrizeListAdapter extends BaseAdapter {

	private List<PrizeListParamerItem> data;
	private Context context;
	/**
	 * Created only by the two-argument constructor.
	 */
	private FinalBitmap fb;
	private boolean showPrizeMineListItemExpire = false;

	static class ViewHolder {
		private ImageView prizeMineListItemImg;
		private TextView prizeMineListItemdes, prizeMineListItemStatus, prizeMineListItemExpired, prizeMineListItemExpire, prizeMineListItemDate;
	}

	public PrizeListAdapter(Context context) {
		this.context = context;
	}

	public PrizeListAdapter(Context context, List<PrizeListParamerItem> data) {
		this.context = context;
		this.data = data;
		fb = FinalBitmap.create(context);
	}

	/**
	 * Does not call notifyDataSetChanged, so the caller has to refresh the list after replacing
	 * the data.
	 */
	public void setData(List<PrizeListParamerItem> data) {
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (null == convertView) {
			convertView = View.inflate(context, R.layout.prize_mine_list_item, null);
			holder = new ViewHolder();
			holder.prizeMineListItemImg = (ImageView) convertView.findViewById(R.id.prizeMineListItemImg);
			holder.prizeMineListItemdes = (TextView) convertView.findViewById(R.id.prizeMineListItemdes);
			holder.prizeMineListItemStatus = (TextView) convertView.findViewById(R.id.prizeMineListItemStatus);
			holder.prizeMineListItemExpired = (TextView) convertView.findViewById(R.id.prizeMineListItemExpired);
			holder.prizeMineListItemExpire = (TextView) convertView.findViewById(R.id.prizeMineListItemExpire);
			holder.prizeMineListItemDate = (TextView) convertView.findViewById(R.id.prizeMineListItemDate);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The image URL is a fixed host followed by the prizepic path of the item.
		fb.display(holder.prizeMineListItemImg, "http://pt.example" + data.get(position).prizepic);
		holder.prizeMineListItemdes.setText("获得" + data.get(position).name);
		String status="";
		// Reset on every bind because rows are recycled. Without it, a row that once showed status
		// 3 would keep the marker for other prizes.
		holder.prizeMineListItemExpired.setVisibility(View.INVISIBLE);
		// A pickstatus outside 1 to 8 leaves the status label empty.
		switch (data.get(position).pickstatus) {
		case 1:
			status = "已领取";
			break;
		case 2:
			status = "未领取";
			break;
		case 3:
			status = "已过期";
			holder.prizeMineListItemExpired.setVisibility(View.VISIBLE);
			break;
		case 4:
			status = "待发货";
			break;
		case 5:
			status = "已发货";
			break;
		case 6:
			status = "完成";
			break;
		case 7:
			status = "自提";
			break;
		case 8:
			status = "未发放";
			break;
		}
		holder.prizeMineListItemStatus.setText(status);
		holder.prizeMineListItemDate.setText(FuzzyDateTimeFormatter.getTimeAgo(context, data.get(position).createDate));
		// The flag only ever sets the tag to VISIBLE. When the flag is false, the tag keeps the
		// visibility it has in the layout.
		if(showPrizeMineListItemExpire) {
			holder.prizeMineListItemExpire.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	public void setShowPrizeMineListItemExpire(boolean showPrizeMineListItemExpire) {
		this.showPrizeMineListItemExpire = showPrizeMineListItemExpire;
	}
}
