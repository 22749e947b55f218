/*
 * Lists the user's saved delivery addresses and carries the checked one on to MyPrizeGetTheWay.
 * onResume calls initData every time, so the list reloads after returning from the add-address
 * screen. The response is parsed, entries whose is_default is "1" are pre-checked, and the list is
 * stored in addressDetails; handler then passes it to AddressListAdapter. The Next button reads
 * the adapter's checked entry and adds its fields to the extras bundle received from the launching
 * intent.
 */
package com.pridenix.shakeprize.activity.address;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.pridenix.shakeprize.R;
import com.pridenix.shakeprize.activity.base.AbstractActivity;
import com.pridenix.shakeprize.activity.prize.MyPrizeGetTheWay;
import com.pridenix.shakeprize.adapter.AddressListAdapter;
import com.pridenix.shakeprize.bean.PrizeAddressDetails;
import com.pridenix.shakeprize.bean.ResponsePrizeAddress;
import com.pridenix.shakeprize.utils.Contstent;
import com.pridenix.shakeprize.utils.OKhttpUtil;
import com.pridenix.shakeprize.utils.SPUtil;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.ArrayList;

public class PrizeAddress extends AbstractActivity implements View.OnClickListener {
	private static final int ADDRESS_INFO = 1;
	private static final int ADDRESS_FAIL = 2;
	private ListView addressListView;
	private Button shakePrizeAddressNext;
	private AddressListAdapter listAdapter;
	/**
	 * Extras from the launching intent; they are extended with the chosen address and passed on.
	 */
	private Bundle bundle;

	private ArrayList<PrizeAddressDetails> addressDetails = new ArrayList<PrizeAddressDetails>();

	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shake_activity_prize_address);
		bundle = getIntent().getExtras();
		templateButtonRight.setText("新建地址");
		templateButtonRight.setOnClickListener(this);
		addressListView = (ListView) findViewById(R.id.shakePrizeAddressList);
		shakePrizeAddressNext = (Button) findViewById(R.id.shakePrizeAddressNext);
		shakePrizeAddressNext.setOnClickListener(this);
		listAdapter = new AddressListAdapter(this);
		addressListView.setAdapter(listAdapter);
		addressListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
			}
		});

		// Returning false leaves the long press unconsumed.
		addressListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				return false;
			}
		});

	};

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here rather than in onCreate picks up addresses added on the other screen.
		initData();
	}

	private void initData() {
		// The query carries the action code, the stored user id and the store flag.
		String url = "http://192.168.10.11:8013/app_v1.3.0/" + "?por="
				+ "5001" + "&user_id="
				+ SPUtil.getString(mActivity, "userCenterId") + "&proIden="
				+ Contstent.STOREFLAG;
		OKhttpUtil.enqueue(url, new OKhttpUtil.ResponseCallback() {
			private ResponsePrizeAddress address;

			@Override
			public void onFailure(Request request, IOException exception) {
				handler.sendEmptyMessage(ADDRESS_FAIL);
			}

			@Override
			public void onResponse(String json) throws IOException {

				try {
					address = JSON.parseObject(json, ResponsePrizeAddress.class);
				} catch (Exception e) {
					handler.sendEmptyMessage(ADDRESS_FAIL);
					return;
				}
				// Marks defaults so the adapter can show a preselection; for entries "0" and "1",
				// only the second is checked.
				if (address.list.size() > 0) {
					for (int i = 0; i < address.list.size(); i++) {
						if ("1".equals(address.list.get(i).is_default)) {
							address.list.get(i).isChecked = true;
						}
					}
				}
				// Replaces the list wholesale; an empty result still sends ADDRESS_INFO, so the
				// adapter receives an empty list.
				addressDetails = address.list;
				handler.sendEmptyMessage(ADDRESS_INFO);
			}

		});

	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		if (v.getId() == R.id.title_but_right) {
			// Opens the address editor through an implicit action, with isAdd marking a new entry.
			intent.setAction("com.pridenix.sinostore.activity.SelAddressActivity");
			intent.putExtra("isAdd", true);
			startActivity(intent);
		} else if (v.getId() == R.id.shakePrizeAddressNext) {
			// 下一步

			if (addressDetails.size() > 0 && listAdapter.getCheckedPosition() != null) {
				intent.setClass(this, MyPrizeGetTheWay.class);
				// The same bundle is reused, so pressing again overwrites these four keys.
				bundle.putString("address",
						listAdapter.getCheckedPosition().address);
				bundle.putString("area", listAdapter.getCheckedPosition().area);
				bundle.putString("connect_tel",
						listAdapter.getCheckedPosition().connect_tel);
				bundle.putString("connect_name",
						listAdapter.getCheckedPosition().connect_name);
				intent.putExtras(bundle);
				startActivity(intent);
			} else {
				Toast.makeText(mActivity, "请添加收货地址", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/* 请求网络并回传数据 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A failure shows a toast and keeps the current rows; success hands the latest
			// addressDetails to the adapter on the main thread.
			switch (msg.what) {
			case ADDRESS_FAIL:
				Toast.makeText(PrizeAddress.this, "访问网络失败，请稍后再试", Toast.LENGTH_SHORT).show();
				break;
			case ADDRESS_INFO:
				listAdapter.setData(addressDetails);
				break;
			}
		};
	};
}
