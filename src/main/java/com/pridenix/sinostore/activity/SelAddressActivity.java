/*
 * Two-level region picker built from the string array shop_regions. The first level lists cities,
 * and tapping one shows its districts. Tapping a district opens AddAddressActivity with province,
 * city and district joined as "address", then closes this screen. The field city records which
 * level is on screen, show switches levels, and Back returns from the district list to the city
 * list before leaving.
 */
package com.pridenix.sinostore.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pridenix.sinostore.BaseActivity;
import com.pridenix.sinostore.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 选择所在地区：先选地级市，再选区县，然后带着所选地区（extra "address"）进入添加收货地址。
 * 由添加收货地址（extra "address" 为当前地区）和摇一摇的收货地址列表（隐式 action，extra "isAdd"）打开。
 */
public class SelAddressActivity extends BaseActivity {

	private static final String PROVINCE = "宁夏";

	/** 每项为地级市及其区县 */
	private String[][] regions;
	/** 正在选区县的城市，为 null 时在选城市 */
	private String[] city;
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_sel_address);
		// Each array item is one space-separated line, the city first and then its districts; e.g.
		// "A B C" becomes {"A","B","C"}, listed as city A with districts B and C.
		String[] items = getResources().getStringArray(R.array.shop_regions);
		regions = new String[items.length][];
		for (int i = 0; i < items.length; i++) {
			regions[i] = items[i].split(" ");
		}
		String current = getIntent().getStringExtra("address");
		if (current != null) {
			TextView currentView = (TextView) findViewById(R.id.shop_current_area);
			currentView.setText("当前地区：" + current);
			currentView.setVisibility(View.VISIBLE);
		}
		ListView listView = (ListView) findViewById(R.id.shop_area_list);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (city == null) {
					show(regions[position]);
				} else {
					Intent intent = new Intent(SelAddressActivity.this, AddAddressActivity.class);
					// Rows count from the first district while city[0] holds the city name, hence
					// position + 1; e.g. tapping the first row of {"A","B","C"} gives PROVINCE +
					// "A" + "B".
					intent.putExtra("address", PROVINCE + city[0] + city[position + 1]);
					startActivity(intent);
					overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					finish();
				}
			}
		});
		show(null);
	}

	/** 列出这个城市的区县；为 null 时列出城市 */
	private void show(String[] city) {
		this.city = city;
		List<String> names = new ArrayList<String>();
		if (city == null) {
			titleView.setText("选择城市");
			for (String[] region : regions) {
				names.add(region[0]);
			}
		} else {
			titleView.setText(city[0]);
			// Skips index 0, the city name, which is shown as the title instead.
			names.addAll(Arrays.asList(city).subList(1, city.length));
		}
		// The adapter holds its own ArrayList, so clearing and adding replaces the rows without
		// touching regions.
		adapter.clear();
		adapter.addAll(names);
	}

	@Override
	public void onBackPressed() {
		if (city != null) {
			show(null);
		} else {
			super.onBackPressed();
		}
	}
}
