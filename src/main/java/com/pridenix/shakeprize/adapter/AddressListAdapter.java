/*
 * Shows a single-choice list of delivery addresses. Each row shows a radio button, the recipient,
 * the phone, the area plus address, and a default tag. Tapping a radio marks that item checked,
 * clears every other item and redraws the list. checkedItem follows the selection so the caller
 * can read it through getCheckedPosition.
 */
package com.pridenix.shakeprize.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pridenix.shakeprize.R;
import com.pridenix.shakeprize.bean.PrizeAddressDetails;

import java.util.ArrayList;
import java.util.List;

public class AddressListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Starts empty so that an adapter built with the one-argument constructor reports zero rows
	 * until setData is called.
	 */
	private List<PrizeAddressDetails> data = new ArrayList<PrizeAddressDetails>();
	/**
	 * Set when a radio is tapped or when getView draws a row whose isChecked is true. It stays
	 * null until one of these happens.
	 */
	private PrizeAddressDetails checkedItem;

	/**
	 * 构造方法
	 * @param context
	 */
	public AddressListAdapter(Context context) {
		this.context = context;
	}

	/**
	 * 构造方法
	 * @param context
	 * @param data
	 */
	public AddressListAdapter(Context context, List<PrizeAddressDetails> data) {
		this.context = context;
		this.data = data;
	}

	public void setData(List<PrizeAddressDetails> data) {
		this.data = data;
		notifyDataSetChanged();
	}
	
	/**
	 * Returns the checked item itself, not an index. The result is null if nothing has been tapped
	 * or drawn as checked.
	 */
	public PrizeAddressDetails getCheckedPosition() {
		return checkedItem;
	}

	static class ViewHolder {
		RadioButton rbPrizeSelected;
		TextView tvRecipientName, tvRecipientPhone, tvDefaultAddress,
				tvPrizeAddress;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position as a boxed Integer, not the address item.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (null == convertView) {
			convertView = View.inflate(context,
					R.layout.shake_prize_address_list_item, null);
			holder = new ViewHolder();
			holder.rbPrizeSelected = (RadioButton) convertView
					.findViewById(R.id.rbPrizeSelected);
			holder.tvRecipientName = (TextView) convertView
					.findViewById(R.id.tvRecipientName);
			holder.tvRecipientPhone = (TextView) convertView
					.findViewById(R.id.tvRecipientPhone);
			holder.tvDefaultAddress = (TextView) convertView
					.findViewById(R.id.tvDefaultAddress);
			holder.tvPrizeAddress = (TextView) convertView
					.findViewById(R.id.tvPrizeAddress);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// is_default is compared as the string "1". INVISIBLE keeps the tag's space so the row
		// layout does not shift.
		if ("1".equals(data.get(position).is_default)) {
			holder.tvDefaultAddress.setVisibility(View.VISIBLE);
		} else {
			holder.tvDefaultAddress.setVisibility(View.INVISIBLE);
		}
		if (data.get(position).isChecked) {
			holder.rbPrizeSelected.setChecked(true);
			// An item that arrives already checked becomes checkedItem only once its row is drawn.
			checkedItem = data.get(position);
		} else {
			holder.rbPrizeSelected.setChecked(false);
		}
		holder.tvRecipientName.setText(data.get(position).connect_name);
		holder.tvRecipientPhone.setText(data.get(position).connect_tel);
		holder.tvPrizeAddress.setText(data.get(position).area
				+ data.get(position).address);
		// A new listener is attached on each bind because recycled views would otherwise keep the
		// position of the row they showed before.
		holder.rbPrizeSelected.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// For example, with three items and a tap on position 1, the flags become false,
				// true and false.
				for (int i = 0; i < data.size(); i++) {
					if (i == position) {
						data.get(i).isChecked = true;
						checkedItem = data.get(i);
					} else {
						data.get(i).isChecked = false;
					}
				}
				notifyDataSetChanged();
			}
		});
		return convertView;
	}
}
