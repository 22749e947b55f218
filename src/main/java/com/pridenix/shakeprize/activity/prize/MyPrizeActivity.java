/*
 * Lists the signed-in user's prizes and flags unclaimed ones that the reminder text calls about to
 * expire. Each onResume reruns initData, which requests the prize list for the stored
 * userCenterId. When that list is non-empty it is shown, and unclaimed() then requests the
 * unclaimed prizes, showing a reminder bar if any come back. userPrizeList is shared by both
 * responses: after the second one it holds the unclaimed list used by the reminder and onClick,
 * while the ListView keeps prizeList from the first.
 */
package com.pridenix.shakeprize.activity.prize;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.pridenix.shakeprize.R;
import com.pridenix.shakeprize.activity.base.AbstractActivity;
import com.pridenix.shakeprize.adapter.PrizeListAdapter;
import com.pridenix.shakeprize.bean.PrizeListParamerItem;
import com.pridenix.shakeprize.bean.ResponseUserPrizeList;
import com.pridenix.shakeprize.utils.OKhttpUtil;
import com.pridenix.shakeprize.utils.SPUtil;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的奖品
 */
public class MyPrizeActivity extends AbstractActivity implements View.OnClickListener {

	private ListView prizeListView;
	private ResponseUserPrizeList userPrizeList;
	/**
	 * Rows of the first response, kept apart from userPrizeList so the adapter and item clicks
	 * keep working after the second response replaces that field.
	 */
	private List<PrizeListParamerItem> prizeList;
	/**
	 * Reminder bar for unclaimed prizes, hidden again on each pause and shown only by
	 * initWillExpireView.
	 */
	private LinearLayout prizeRemind;
	private TextView prizeRemindDes;
	private RelativeLayout rlNoprize;
	private LinearLayout llPrize;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prize_mine_activity);

		// reLoadTv is inherited from the base activity; a click reruns initData after a failure
		// shown through showReLoading.
		reLoadTv.setOnClickListener(this);
		prizeRemind = (LinearLayout) findViewById(R.id.prizeRemind);
		prizeRemindDes = (TextView)findViewById(R.id.prizeRemindDes);
		prizeListView = (ListView) findViewById(R.id.prizeList);
		this.rlNoprize = (RelativeLayout) findViewById(R.id.rl_noprize);
		this.llPrize = (LinearLayout) findViewById(R.id.ll_prize);
	}

	/**
	 * Reloading on every resume refreshes statuses after returning from the details or claim
	 * screens.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		initData();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Hidden here so a stale count never shows; it reappears only if the next unclaimed() call
		// finds items.
		prizeRemind.setVisibility(View.GONE);
	}

	private void initData() {
		titleView.setText("我的奖品");

		// Serialized by fastjson into the json query parameter; unclaimed() sends the same three
		// keys.
		Map<String, Object> requestMap = new HashMap<String, Object>();
		requestMap.put("productCode", "XN01_NXTV_HGQ");
		requestMap.put("userId", SPUtil.getString(mActivity, "userCenterId"));
		requestMap.put("permissioncode", "yaoyiyao");

		String json = JSON.toJSONString(requestMap);
		String url = "http://api.prizes.example/prize/prizeListByUId.do?json=" + json;

		OKhttpUtil.enqueue(url, new OKhttpUtil.ResponseCallback() {
			
			@Override
			public void onResponse(String json) throws IOException {
				// An empty body changes nothing on screen.
				if(!TextUtils.isEmpty(json)){
					try {
						userPrizeList = JSON.parseObject(json, ResponseUserPrizeList.class);					
					} catch (Exception e) {
						// On a parse failure a toast is shown and the previous views and lists
						// stay as they were.
						Toast.makeText(MyPrizeActivity.this, "访问网络失败，请稍后再试", Toast.LENGTH_SHORT).show();
						return;
					}
					// Only a non-empty list triggers unclaimed(), so a user with no prizes never
					// gets the reminder request.
					if(userPrizeList.rs.resultList.size()>0){
						prizeList = userPrizeList.rs.resultList;
						dismisLoading();
						rlNoprize.setVisibility(View.GONE);
						llPrize.setVisibility(View.VISIBLE);
						initAllListView();
						unclaimed();
					}else{
						dismisLoading();
						rlNoprize.setVisibility(View.VISIBLE);
						llPrize.setVisibility(View.GONE);
					}
				}
			}
			
			@Override
			public void onFailure(Request arg0, IOException arg1) {
				showReLoading();
			}
		});		
	}
	
	private void initAllListView() {
		prizeListView.setAdapter(new PrizeListAdapter(this, prizeList));
		prizeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only rows with pickstatus 2, 4, 5, 6 or 7 open details; a tap on any other
				// status is ignored.
				if (2 == prizeList.get(position).pickstatus
						|| 4 == prizeList.get(position).pickstatus
						|| 5 == prizeList.get(position).pickstatus
						|| 6 == prizeList.get(position).pickstatus
						|| 7 == prizeList.get(position).pickstatus) {
					Intent intent = new Intent(MyPrizeActivity.this,
							MyPrizeDetailsActivity.class);
					// These extra keys match the getIntExtra keys read in
					// MyPrizeDetailsActivity.onCreate.
					intent.putExtra("accepttype", prizeList.get(position).accepttype);
					intent.putExtra("userprizeId", prizeList.get(position).userprizeid);
					intent.putExtra("prizeId", prizeList.get(position).prizeid);
					intent.putExtra("pickstatus", prizeList.get(position).pickstatus);
					intent.putExtra("roundid", prizeList.get(position).roundid);
					startActivity(intent);
				}

			}
		});
	}

	private void unclaimed() {
		
		Map<String, Object> requestMap = new HashMap<String, Object>();
		requestMap.put("productCode", "XN01_NXTV_HGQ");
		requestMap.put("userId", SPUtil.getString(mActivity, "userCenterId"));
		requestMap.put("permissioncode", "yaoyiyao");
		
		String json = JSON.toJSONString(requestMap);
		String url = "http://api.prizes.example/prize/getNoRePrizeByUser.do?json=" + json;
		
		OKhttpUtil.enqueue(url, new OKhttpUtil.ResponseCallback() {
			
			@Override
			public void onFailure(Request arg0, IOException arg1) {
				showReLoading();
			}
			
			@Override
			public void onResponse(String json) throws IOException {
				if(!TextUtils.isEmpty(json)){
					try {
						userPrizeList = JSON.parseObject(json, ResponseUserPrizeList.class);					
					} catch (Exception e) {
						Toast.makeText(MyPrizeActivity.this, "访问网络失败，请稍后再试", Toast.LENGTH_SHORT).show();
						return;
					}
					// Replaces userPrizeList with the unclaimed list; the reminder appears only
					// when it holds at least one item.
					if (userPrizeList.rs.resultList != null && userPrizeList.rs.resultList.size() > 0) {
						initWillExpireView();
					}
				}
			}
		});
	}

	/**
	 * The count is the size of the unclaimed list, e.g. three items gives
	 * "亲，您有3个即将过期的奖品未领取，点击领取~".
	 */
	protected void initWillExpireView() {
		prizeRemind.setVisibility(View.VISIBLE);
		prizeRemind.setOnClickListener(this);
		prizeRemindDes.setText("亲，您有" + userPrizeList.rs.resultList.size()+ "个即将过期的奖品未领取，点击领取~");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {
		//重新加载
		if(view.getId() == R.id.reLoadTv){
			initData();
		}else if(view.getId() == R.id.prizeRemind){
			Intent intent = new Intent(this, MyPrizeWillExpireActivity.class);
			// Passes the unclaimed list from the second response. The cast only succeeds if the
			// parsed list is an ArrayList whose items are Parcelable.
			intent.putParcelableArrayListExtra("willExpireList", (ArrayList<? extends Parcelable>) userPrizeList.rs.resultList);
			startActivity(intent);
		}
	}

}
