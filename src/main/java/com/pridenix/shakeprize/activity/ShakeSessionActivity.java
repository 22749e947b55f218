/*
 * Shows the shake-prize rounds passed in as JSON by the launching intent as swipeable pages, lets
 * the user re-sort them by fetching a new list, and registers the stored user id as a JPush alias.
 * initData parses the "ShakeSessionList" extra into the round list and server time, and it must
 * run before initView, which hands both to ShakeSessionAdapter and builds one indicator dot per
 * round. Sorting starts from a popup: orderSession sends the request, and its callbacks reach the
 * adapter only through handler, which is created on the main thread. The alias callback reuses
 * handler to retry after a timeout.
 */
package com.pridenix.shakeprize.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.alibaba.fastjson.JSON;
import com.pridenix.shakeprize.R;
import com.pridenix.shakeprize.adapter.AnimationPageTransformer;
import com.pridenix.shakeprize.adapter.ShakeSessionAdapter;
import com.pridenix.shakeprize.bean.ResponseShakeSessionList;
import com.pridenix.shakeprize.bean.ResponseShakeSessionListItem;
import com.pridenix.ningxia.utils.FlyUtil;
import com.pridenix.ningxia.utils.ItktLog;
import com.pridenix.shakeprize.utils.OKhttpUtil;
import com.pridenix.shakeprize.utils.SPUtil;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ShakeSessionActivity extends FragmentActivity implements View.OnClickListener{
	private static final String TAG = "JPush";
	/**
	 * Message code for the delayed alias retry; it shares handler with the order codes, so the
	 * values must stay distinct.
	 */
	private static final int MSG_SET_ALIAS = 1001;
	private String json;
    private ResponseShakeSessionList responseList;
    /**
     * Holds the re-sorted result separately, so the right title button still forwards the original
     * json, round id and count.
     */
    private ResponseShakeSessionList responseList2;
    private List<ResponseShakeSessionListItem>listItems=new ArrayList<ResponseShakeSessionListItem>();
    private ImageView shakeTitleLeft ,shakeTitleRight,shakeTitleSort,shakeSessionIndicator;//shakeSessionIndicator 当前场次
	private ViewPager sessionPager;
	private LinearLayout shakeSessionNomal;
    private ShakeSessionAdapter sessionAdapter;
	private TextView shakeTitleText;
	private PopupWindow popupWindow;
	private long systemTime;
	/**
	 * ORDER_TIME and ORDER_POPULARITY are sent as the request's orderBy value; ORDER_NOTIFY and
	 * ORDER_FAIL are handler message codes.
	 */
	private static final int ORDER_TIME=0;
	private static final int ORDER_POPULARITY=1;
	private static final int ORDER_NOTIFY=3;
	private static final int ORDER_FAIL=4;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shake_activity_session);
		initData();
		initView();
	}
	private void initData() {
		json=getIntent().getStringExtra("ShakeSessionList");
        responseList = JSON.parseObject(json, ResponseShakeSessionList.class);
        // Replaces the initial empty list, so the adapter and the dot loop both see the parsed
        // rounds.
        listItems=responseList.rs.roundlist;
        systemTime=responseList.systime;
	}
	private void initView() {
		findViewById(R.id.shakeTitleBg).setBackgroundResource(R.drawable.title_bg);//摇奖标题栏
		shakeTitleLeft=(ImageView) findViewById(R.id.shakeTitleLeft);
		shakeTitleText=(TextView) findViewById(R.id.shakeTitleText);
		shakeTitleRight=(ImageView) findViewById(R.id.shakeTitleRight);
		shakeTitleSort=(ImageView) findViewById(R.id.shakeTitleSort);
		sessionPager = (ViewPager) findViewById(R.id.sessionPager);
		shakeSessionNomal = (LinearLayout) findViewById(R.id.shakeSessionNomal);
		shakeSessionIndicator = (ImageView) findViewById(R.id.shakeSessionIndicator);
		shakeTitleText.setTextColor(getResources().getColor(R.color.white));
		shakeTitleText.setText("最近场次");
		shakeTitleSort.setVisibility(View.VISIBLE);
		shakeTitleLeft.setOnClickListener(this);
		shakeTitleRight.setOnClickListener(this);
		shakeTitleSort.setOnClickListener(this);
		sessionAdapter=new ShakeSessionAdapter(getSupportFragmentManager(), listItems,systemTime);
		// A negative margin pulls neighbouring pages 20 pixels into each other so that they
		// overlap.
		sessionPager.setPageMargin(-20);
		sessionPager.setAdapter(sessionAdapter);
		sessionPager.setPageTransformer(true, new AnimationPageTransformer());
		// One params object is shared by every dot after the first; the first keeps default params
		// and so has no left margin. With three rounds there are three dots with two 10dp gaps.
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		for (int i = 0; i < listItems.size(); i++) {
			ImageView imageNomal = new ImageView(this);
			imageNomal.setBackgroundResource(R.drawable.shake_pager_number);
			if (i > 0) {
				linearParams.leftMargin = FlyUtil.dip2px(this, 10);
				imageNomal.setLayoutParams(linearParams);
			}
			shakeSessionNomal.addView(imageNomal);
		}
		pagerIndicator();
		// Uses the stored userCenterId as alias with no tags; the outcome arrives in
		// mAliasCallback.
		JPushInterface.setAliasAndTags(getApplicationContext(), SPUtil.getString(this, "userCenterId"), null, mAliasCallback);
	}

	@Override
	public void onClick(View v) {
		if (v.getId()==R.id.shakeTitleLeft) {//返回
			finish();
		}else if(v.getId()==R.id.shakeTitleRight){
			Intent intent =new Intent(this, ShakeActivity.class);
			intent.putExtra("roundid", responseList.rs.roundid);
			intent.putExtra("size", responseList.rs.roundlist.size());
			intent.putExtra("ShakeSessionList", json);
			FlyUtil.intentForward(this, intent);
		}else if(v.getId()==R.id.shakeTitleSort){
			showPopWindow();
		}else if(v.getId()==R.id.shakePopText1){//最近场次排序
			shakeTitleText.setText("最近场次");
			orderSession(ORDER_TIME);
			popupWindow.dismiss();
		}else if(v.getId()==R.id.shakePopText2){//人气最高排序
			shakeTitleText.setText("人气最高");
			orderSession(ORDER_POPULARITY);
			popupWindow.dismiss();
		}
		
	}
	private void showPopWindow() {
		// The popup is built once and reused; being focusable and having a background drawable
		// lets a touch outside dismiss it.
		if (popupWindow==null) {
			View view =View.inflate(this, R.layout.shake_session_pop_layout, null);
			TextView shakePopText1=(TextView) view.findViewById(R.id.shakePopText1);
			TextView shakePopText2=(TextView) view.findViewById(R.id.shakePopText2);
			shakePopText1.setOnClickListener(this);
			shakePopText2.setOnClickListener(this);
			popupWindow=new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT , ViewGroup.LayoutParams.WRAP_CONTENT, true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources()));
		}
		popupWindow.showAsDropDown(shakeTitleSort, FlyUtil.dip2px(this, -50), FlyUtil.dip2px(this, -6));
	}
	private void pagerIndicator() { // 指示器位移动画
		sessionPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				// Moves the indicator by one dot width plus the 10dp gap per page, matching the
				// spacing built in initView. With a 20px indicator and 10dp = 30px, halfway
				// between pages 1 and 2 gives 1.5 × 50 = 75px.
				shakeSessionIndicator.setTranslationX((position + positionOffset)
						* (shakeSessionIndicator.getWidth() + FlyUtil.dip2px(
								ShakeSessionActivity.this, 10)));
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}
	
	
	
	protected void goHome() {
		new Intent().setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		finish();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops pending messages, including a queued 60-second alias retry, so nothing runs
		// against the finished activity.
		handler.removeCallbacksAndMessages(null);
		sessionPager.getHandler().removeCallbacksAndMessages(null);
	}
	private void orderSession(int orderBy){
		// The request map is serialized to JSON and appended as the json query parameter.
		Map<String, Object> request=new HashMap<String, Object>();
		request.put("userId", SPUtil.getString(this, "userCenterId"));
		request.put("productCode", "XN01_NXTV_HGQ");
		request.put("orderBy", orderBy);
		String url="http://api.shakeround.example/yaoyiyao/roundList.do"+"?json="+JSON.toJSONString(request);
		OKhttpUtil.enqueue(url, new OKhttpUtil.ResponseCallback() {
			
			@Override
			public void onResponse(String json) throws IOException {
				try {
					ItktLog.e("Response:"+json);
					responseList2 = JSON.parseObject(json, ResponseShakeSessionList.class);
				} catch (Exception e) {
					handler.sendEmptyMessage(ORDER_FAIL);
					return;
				}
				// An empty result sends no message, so the pages stay unchanged and no toast
				// appears.
				if (responseList2.rs.roundlist.size()>0) {
					handler.sendEmptyMessage(ORDER_NOTIFY);
				}
			}
			
			@Override
			public void onFailure(Request request, IOException exception) {
				Log.e("DispatchIntentHelper", "访问网络失败");
				handler.sendEmptyMessage(ORDER_FAIL);
			}
		});

	}
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case MSG_SET_ALIAS:
				JPushInterface.setAliasAndTags(getApplicationContext(), SPUtil.getString(ShakeSessionActivity.this, "userCenterId"), null, mAliasCallback);
				break;
			case ORDER_NOTIFY:
				
				// Swaps in the sorted rounds together with their own server time.
				sessionAdapter.setList(responseList2.rs.roundlist, responseList2.systime);
				break;
			case ORDER_FAIL:
				Toast.makeText(ShakeSessionActivity.this, "访问网络失败，请稍后再试", Toast.LENGTH_SHORT).show();
			default:
				break;
			}
		}
	};
	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			String logs;
			switch (code) {
			case 0:
				logs = "Set tag and alias success";
				Log.i(TAG, logs);
				break;

			case 6002:
				logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
				Log.i(TAG, logs);
				handler.sendEmptyMessageDelayed(MSG_SET_ALIAS, 1000 * 60);
				break;

			default:
				logs = "Failed with errorCode = " + code;
				Log.e(TAG, logs);
			}

		}

	};
}
