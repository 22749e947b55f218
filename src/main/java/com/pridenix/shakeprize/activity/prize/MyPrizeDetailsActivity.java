/*
 * Shows one won prize. onCreate reads the identifiers passed by MyPrizeActivity, starts two
 * asynchronous requests and lays out the screen for the prize's pickstatus. The prize-detail
 * response fills details1 and is drawn by setData1. The round-detail response fills details2 and
 * is drawn by setData2. Both choose which fields to fill by the same pickstatus and accepttype
 * that initView used to hide or show sections. For a status-2 prize the two claim buttons open
 * PrizeAddress for home delivery, after a shipping-cost confirmation, or MyPrizeGetTheWay for self
 * pickup, passing prize data from both responses.
 */
package com.pridenix.shakeprize.activity.prize;

import afinal.net.tsz.afinal.FinalBitmap;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pridenix.shakeprize.R;
import com.pridenix.shakeprize.activity.address.PrizeAddress;
import com.pridenix.shakeprize.activity.base.AbstractActivity;
import com.pridenix.shakeprize.bean.PrizeDetails1;
import com.pridenix.shakeprize.bean.PrizeDetails2;
import com.pridenix.shakeprize.utils.FuzzyDateTimeFormatter;
import com.pridenix.shakeprize.utils.OKhttpUtil;
import com.pridenix.shakeprize.utils.SPUtil;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 我的奖品--->奖品详情
 */
public class MyPrizeDetailsActivity extends AbstractActivity implements
		View.OnClickListener {
	private static final int DEATLS_1 = 1;
	private static final int DEATLS_2 = 2;
	private static final int DEATLS_FAIL = 3;
	/**
	 * Holds both claim buttons; it stays visible only for pickstatus 2 or a value no case matches.
	 */
	private LinearLayout prizeButton;
	/**
	 * 领取方式
	 */
	private int accepttype;

	/**
	 * Id of this user's prize record, sent to the detail request and forwarded to both claim
	 * screens.
	 */
	private int userprizeId;
	/**
	 * 领取奖品状态
	 */
	private int pickstatus;
	/**
	 * 奖品id
	 */
	private int prizeId;
	/**
	 * 抽奖奖品id
	 */
	private int roundid;
	private TextView prizeDetailsStatus;
	private Button prizeUserByOneself;
	private Button prizeHomeDeliveryService;
	/**
	 * 奖品图片
	 */
	private ImageView prizeImg;
	/**
	 * 奖品名称
	 */
	private TextView prizeName;
	/**
	 * 奖品价值
	 */
	private TextView prizePrise;
	/**
	 * 有效期标题
	 */
	private TextView prizeUserfulLifeTitle;
	/**
	 * 奖品有效期
	 */
	private TextView prizeUsefulLife;
	/**
	 * 奖品标题 有效信息
	 */
	private TextView prizeUserfulTitle;
	/**
	 * 有效信息
	 */
	private TextView prizeusefulinfo;
	/**
	 * 地址标题
	 */
	private TextView prizeAddressTitle;
	/**
	 * 详细地址
	 */
	private TextView prizeUserAddress;
	/**
	 * 用户名
	 */
	private TextView prizeUserName;
	/**
	 * 电话号码
	 */
	private TextView prizeUserNumber;
	/**
	 * 物流标题
	 */
	private TextView prizeLogisticsTitle;
	/**
	 * 物流信息
	 */
	private RelativeLayout prizeLogisticsInfo;
	/**
	 * 物流公司
	 */
	private TextView prizeLogisticsCompany;
	/**
	 * 物流单号
	 */
	private TextView prizeCourierNumber;

	/**
	 * Parsed responses, null until each request succeeds; onClick does nothing while either is
	 * missing.
	 */
	private PrizeDetails1 details1;
	private PrizeDetails2 details2;
	/**
	 * Created on the first delivery click and reused afterwards; its buttons are reset on every
	 * click.
	 */
	private AlertDialog.Builder builder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prize_details_activity);

		// A missing extra reads as 0, which matches no pickstatus case, so the layout keeps its
		// default visibility.
		accepttype = getIntent().getIntExtra("accepttype", 0);
		userprizeId = getIntent().getIntExtra("userprizeId", 0);
		pickstatus = getIntent().getIntExtra("pickstatus", 0);
		prizeId = getIntent().getIntExtra("prizeId", 0);
		roundid = getIntent().getIntExtra("roundid", 0);

		// Only enqueues the requests; setData1 and setData2 write into the view fields that
		// initView assigns, so those fields must be set before either response is handled.
		requestPrizeInfo();
		initView();
	}

	private void initView() {
		titleView.setText("奖品详情");
		prizeDetailsStatus = (TextView) findViewById(R.id.prizeDetailsStatus);
		prizeImg = (ImageView) findViewById(R.id.prizeImg);
		prizeName = (TextView) findViewById(R.id.prizeName);
		prizePrise = (TextView) findViewById(R.id.prizePrise);
		prizeUserfulLifeTitle = (TextView) findViewById(R.id.prizeUserfulLifeTitle);
		prizeUsefulLife = (TextView) findViewById(R.id.prizeUsefulLife);
		prizeUserfulTitle = (TextView) findViewById(R.id.prizeUserfulTitle);
		prizeusefulinfo = (TextView) findViewById(R.id.prizeusefulinfo);
		prizeAddressTitle = (TextView) findViewById(R.id.prizeAddressTitle);
		prizeUserAddress = (TextView) findViewById(R.id.prizeUserAddress);
		prizeUserName = (TextView) findViewById(R.id.prizeUserName);
		prizeUserNumber = (TextView) findViewById(R.id.prizeUserNumber);
		prizeLogisticsTitle = (TextView) findViewById(R.id.prizeLogisticsTitle);
		prizeLogisticsInfo = (RelativeLayout) findViewById(R.id.prizeLogisticsInfo);
		prizeLogisticsCompany = (TextView) findViewById(R.id.prizeLogisticsCompany);
		prizeCourierNumber = (TextView) findViewById(R.id.prizeCourierNumber);
		prizeButton = (LinearLayout) findViewById(R.id.prizeButton);
		prizeHomeDeliveryService = (Button) findViewById(R.id.prizeHomeDeliveryService);
		prizeHomeDeliveryService.setOnClickListener(this);
		prizeUserByOneself = (Button) findViewById(R.id.prizeUserByOneself);
		prizeUserByOneself.setOnClickListener(this);

		// pickstatus decides the sections: 4 hides the validity, address and contact rows and the
		// buttons; 5 does the same and reveals logistics; 6 hides the buttons and, for accepttype
		// 2, swaps the pickup rows for logistics; 7 hides only the buttons.
		String status = "";
		switch (pickstatus) {
		case 2:
			status = "未领取";
			break;
		case 4:
			status = "待发货";
			prizeUserfulLifeTitle.setVisibility(View.GONE);
			prizeUsefulLife.setVisibility(View.GONE);
			prizeAddressTitle.setVisibility(View.GONE);
			prizeUserAddress.setVisibility(View.GONE);
			prizeUserName.setVisibility(View.GONE);
			prizeUserNumber.setVisibility(View.GONE);
			prizeButton.setVisibility(View.GONE);
			break;
		case 5:
			status = "已发货";
			prizeUserfulLifeTitle.setVisibility(View.GONE);
			prizeUsefulLife.setVisibility(View.GONE);
			prizeAddressTitle.setVisibility(View.GONE);
			prizeUserAddress.setVisibility(View.GONE);
			prizeUserName.setVisibility(View.GONE);
			prizeUserNumber.setVisibility(View.GONE);
			prizeButton.setVisibility(View.GONE);
			prizeLogisticsTitle.setVisibility(View.VISIBLE);
			prizeLogisticsInfo.setVisibility(View.VISIBLE);
			break;
		case 6:
			status = "完成";
			prizeButton.setVisibility(View.GONE);
			Log.e("accepttype", accepttype+"=="+pickstatus);
			switch (accepttype) {
			// For accepttype 1 the pickup rows stay as the layout defines them, and setData2 later
			// fills them.
			case 1:

				break;
			case 2:
				prizeUserfulLifeTitle.setVisibility(View.GONE);
				prizeUsefulLife.setVisibility(View.GONE);
				prizeAddressTitle.setVisibility(View.GONE);
				prizeUserAddress.setVisibility(View.GONE);
				prizeUserName.setVisibility(View.GONE);
				prizeUserNumber.setVisibility(View.GONE);
				prizeLogisticsTitle.setVisibility(View.VISIBLE);
				prizeLogisticsInfo.setVisibility(View.VISIBLE);
				prizeDetailsStatus.setText(status);
				break;
			}
			prizeDetailsStatus.setText(status);
			break;
		case 7:
			status = "自提";
			prizeButton.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		prizeDetailsStatus.setText(status);
	}

	private void requestPrizeInfo() {
		Map<String, Object> requestMap = new HashMap<String, Object>();
		// Both ids come from the intent extras; userId is the stored userCenterId string.
		requestMap.put("userprizeId", userprizeId);
		requestMap.put("userId", SPUtil.getString(mActivity, "userCenterId"));
		requestMap.put("prizeId", prizeId);

		String json = JSONObject.toJSONString(requestMap);
		String url1 = "http://api.prizes.example/prize/prizeDetailByUId.do?json=" + json;
		
		OKhttpUtil.enqueue(url1, new OKhttpUtil.ResponseCallback() {
			
			@Override
			public void onResponse(String json) throws IOException {
				if(!TextUtils.isEmpty(json)){
					Log.e("url1", json);
					try {
						details1 = JSON.parseObject(json, PrizeDetails1.class);
					} catch (Exception e) {
						Toast.makeText(MyPrizeDetailsActivity.this, "访问网络失败，请稍后再试", Toast.LENGTH_SHORT).show();
						return;
					}
					setData1();
				}
			}
			
			@Override
			public void onFailure(Request arg0, IOException arg1) {
				
			}
		});

		// Clearing is possible because the first request's JSON has already been turned into a
		// string; the second request carries only roundid.
		requestMap.clear();
		// roundid is sent as a string, e.g. 12 becomes "12", unlike the int ids in the first
		// request.
		requestMap.put("roundid", roundid + "");
		json = JSONObject.toJSONString(requestMap);
		
		String url2 = "http://api.shake.example/yaoyiyao/roundDetail.do?json=" + json;
		
		OKhttpUtil.enqueue(url2, new OKhttpUtil.ResponseCallback() {
			
			@Override
			public void onResponse(String json) throws IOException {
				if(!TextUtils.isEmpty(json)){
					Log.e("url2", json);
					details2 = JSON.parseObject(json, PrizeDetails2.class);
					setData2();
				}
			}
			
			@Override
			public void onFailure(Request arg0, IOException arg1) {
				
			}
		});
	}

	private void setData1() {
		FinalBitmap fb = FinalBitmap.create(this);
		// The image URL is the fixed host plus prizepic from the response, displayed with 480 and
		// 800 as the size arguments.
		fb.display(prizeImg, "http://img.example" + details1.rs.prizepic, 480, 800, null, null);
		prizeName.setText(details1.rs.name);
		prizePrise.setText("价值： ¥" + details1.rs.price);
		prizeusefulinfo.setText(details1.rs.remark);
		// Courier company and number are filled only for the cases where initView revealed the
		// logistics section: pickstatus 5, or 6 with accepttype 2.
		switch (pickstatus) {
		case 5:
			Log.e("details1.rs.logisticscompany", details1.rs.logisticscompany);
			prizeLogisticsCompany.setText(details1.rs.logisticscompany);
			prizeCourierNumber.setText(details1.rs.logisticssn);
			break;
		case 6:
			switch (accepttype) {
			case 1:

				break;
			case 2:
				prizeLogisticsCompany.setText(details1.rs.logisticscompany);
				prizeCourierNumber.setText(details1.rs.logisticssn);
				break;
			}
			break;

		default:
			break;
		}
	}

	private void setData2() {
		switch (pickstatus) {
		case 2:
			// Start and end dates are each formatted by time2Chanese and joined with "-" into one
			// range text.
			prizeUsefulLife.setText(FuzzyDateTimeFormatter.time2Chanese(details2.rs.acceptstartdate)+ "-"+ FuzzyDateTimeFormatter.time2Chanese(details2.rs.acceptenddate));
			prizeUserAddress.setText(details2.rs.pickupaddress);
			prizeUserName.setText(details2.rs.pickuplinkmen);
			prizeUserNumber.setText(details2.rs.pickupphone);
			// A 0 flag means that way of claiming is not offered: the button stops taking clicks
			// and turns gray.
			if (details2.rs.isdelivery == 0) {
				prizeHomeDeliveryService.setClickable(false);
				prizeHomeDeliveryService.setBackgroundColor(Color.GRAY);
			}
			if (details2.rs.ispickup == 0) {
				prizeUserByOneself.setClickable(false);
				prizeUserByOneself.setBackgroundColor(Color.GRAY);
			}
			break;
		// Pickup details are filled for a completed prize only when accepttype is 1, matching the
		// rows initView kept visible.
		case 6:
			switch (accepttype) {
			case 1:
				prizeUsefulLife.setText(FuzzyDateTimeFormatter.time2Chanese(details2.rs.acceptstartdate)+ "-"+ FuzzyDateTimeFormatter.time2Chanese(details2.rs.acceptenddate));
				prizeUserAddress.setText(details2.rs.pickupaddress);
				prizeUserName.setText(details2.rs.pickuplinkmen);
				prizeUserNumber.setText(details2.rs.pickupphone);
				break;
			case 2:
				break;
			}
			break;
		case 7:  //自提
			prizeUsefulLife.setText(FuzzyDateTimeFormatter.time2Chanese(details2.rs.acceptstartdate)+ "-"+ FuzzyDateTimeFormatter.time2Chanese(details2.rs.acceptenddate));
			prizeUserAddress.setText(details2.rs.pickupaddress);
			prizeUserName.setText(details2.rs.pickuplinkmen);
			prizeUserNumber.setText(details2.rs.pickupphone);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Both responses are needed because the bundle mixes prize fields from details1 with the
		// date range from details2.
		if (details1 == null || details2 == null) {
			return;
		}
		// The target class is set again below for each button, so this one is only a starting
		// value.
		Intent intent = new Intent(this, MyPrizeGetTheWay.class);
		Bundle bundle = new Bundle();
		bundle.putInt("userprizeId", userprizeId);
		bundle.putString("name", details1.rs.name);
		bundle.putString("prizepic", details1.rs.prizepic);
		Log.e("prizepic", details1.rs.prizepic+"");
		bundle.putString("price", "价值： ¥" + details1.rs.price);
		bundle.putString("remark", details1.rs.remark);
		// The acceptenddate entry carries the same start-end range text shown on screen.
		bundle.putString("acceptenddate",FuzzyDateTimeFormatter.time2Chanese(details2.rs.acceptstartdate)+"-"+FuzzyDateTimeFormatter.time2Chanese(details2.rs.acceptenddate));
		bundle.putString("price", "价值： ¥" + details1.rs.price);

		if (v.getId() == R.id.prizeHomeDeliveryService) {
			intent.setClass(this, PrizeAddress.class);
			bundle.putInt("mode", 2); //递送上门
			intent.putExtras(bundle);

			// The message is set once; the listeners below are set on every click so they capture
			// this click's intent.
			if (builder == null) {
				builder = new AlertDialog.Builder(mActivity);
				builder.setMessage("选择送货上门时，运费由获奖用户承担，是否继续？");
			}
			builder.setPositiveButton("继续", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The delivery screen opens only after the user confirms the shipping-cost
					// notice; this screen stays in the stack.
					startActivity(intent);
					dialog.cancel();
				}
			});
			builder.setNegativeButton("再想想", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}

			});
			builder.create().show();
		} else if (v.getId() == R.id.prizeUserByOneself) {
			// Self pickup needs no confirmation and opens MyPrizeGetTheWay with mode 1 right away.
			intent.setClass(this, MyPrizeGetTheWay.class);
			bundle.putInt("mode", 1); //自提获取奖品
			intent.putExtras(bundle);
			startActivity(intent);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
