/*
 * Lists the prizes that the caller passes in as a parcelable list extra, using the shared
 * PrizeListAdapter with its expire tag turned on. Tapping a row opens MyPrizeDetailsActivity with
 * the identifiers of that item.
 */
package com.pridenix.shakeprize.activity.prize;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pridenix.shakeprize.R;
import com.pridenix.shakeprize.activity.base.AbstractActivity;
import com.pridenix.shakeprize.adapter.PrizeListAdapter;
import com.pridenix.shakeprize.bean.PrizeListParamerItem;

import java.util.List;

/**
 * 我的奖品 - 即将过期
 * 
 */
public class MyPrizeWillExpireActivity extends AbstractActivity {

	private ListView prizeListView;

	/**
	 * The same list backs the adapter and the click handler, so a row position always indexes the
	 * item that row shows.
	 */
	private List<PrizeListParamerItem> willExpireList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prize_mine_activity);
		titleView.setText("即将过期");
		prizeListView = (ListView) super.findViewById(R.id.prizeList);
		initData();

	}

	private void initData() {
		// The list comes only from the intent. This screen makes no request of its own.
		willExpireList = getIntent().getParcelableArrayListExtra("willExpireList");
		PrizeListAdapter adapter = new PrizeListAdapter(this, willExpireList);
		// This must be set before the list is shown so that every row displays the expire tag.
		adapter.setShowPrizeMineListItemExpire(true);
		prizeListView.setAdapter(adapter);
		prizeListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(MyPrizeWillExpireActivity.this, MyPrizeDetailsActivity.class);
				// Only these five fields are passed. MyPrizeDetailsActivity gets the rest of the
				// prize from them.
				intent.putExtra("accepttype", willExpireList.get(position).accepttype);
				intent.putExtra("userprizeId", willExpireList.get(position).userprizeid);
				intent.putExtra("prizeId", willExpireList.get(position).prizeid);
				intent.putExtra("pickstatus", willExpireList.get(position).pickstatus);
				intent.putExtra("roundid", willExpireList.get(position).roundid);
				startActivity(intent);		
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
