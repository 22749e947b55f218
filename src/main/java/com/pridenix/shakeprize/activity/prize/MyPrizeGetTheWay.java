/*
 * Shows the details of a won prize from the intent extras and, when confirm is tapped, reports to
 * the server how the prize will be collected. initView fills the screen from the extras, using
 * "mode" to choose between pickup text and the recipient block. onClick sends status 7, or status
 * 4 when mode is 2, to updatePrizeStatusByUId.do. A delivery upload must succeed before that
 * status request is sent. A reply that parses with rsNo 100 opens GetComplete and closes this
 * screen.
 */
package com.pridenix.shakeprize.activity.prize;

import afinal.net.tsz.afinal.FinalBitmap;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pridenix.shakeprize.R;
import com.pridenix.shakeprize.activity.base.AbstractActivity;
import com.pridenix.shakeprize.bean.CompleteParamer;
import com.pridenix.shakeprize.utils.OKhttpUtil;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class MyPrizeGetTheWay extends AbstractActivity implements View.OnClickListener {
	private TextView prizeDetailsStatus, prizeName, prizePrise, prizeUsefulLife,
			prizeusefulinfo, prizeGetInfo, prizeFreightTitle, prizeFreightPay;
	private ImageView prizeImg;
	private Button findish;
	/* 网络访问失败提示 */
	private static final int NET_FAIL = 1;
	/**
	 * Extras from the launching intent, read once in onCreate. initView and every onClick read the
	 * prize fields from here.
	 */
	private Bundle bundle;
	/* 收货地址已上传 */
	private boolean addressSent;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prize_get_the_way_activity);
		bundle = super.getIntent().getExtras();
		initView();
	}

	private void initView() {
		titleView.setText("确认领取");
		prizeDetailsStatus = (TextView) super.findViewById(R.id.prizeDetailsStatus);
		prizeImg = (ImageView) super.findViewById(R.id.prizeImg);
		prizeName = (TextView) super.findViewById(R.id.prizeName);
		prizePrise = (TextView) super.findViewById(R.id.prizePrise);
		prizeUsefulLife = (TextView) super.findViewById(R.id.prizeUsefulLife);
		prizeusefulinfo = (TextView) super.findViewById(R.id.prizeusefulinfo);
		prizeGetInfo = (TextView) super.findViewById(R.id.prizeGetInfo);
		prizeFreightTitle = (TextView) super.findViewById(R.id.prizeFreightTitle);
		prizeFreightPay = (TextView) super.findViewById(R.id.prizeFreightPay);
		findish = (Button) super.findViewById(R.id.prizeReceiveFinish);
		findish.setOnClickListener(this);
		FinalBitmap fb = FinalBitmap.create(this);
		// The extra is a path that is appended to a fixed host. The image is loaded at 480 by 800.
		fb.display(prizeImg, "http://pt.example"+ bundle.getString("prizepic"), 480, 800,null,null);
		prizeName.setText(bundle.getString("name"));
		prizePrise.setText(bundle.getString("price"));
		prizeUsefulLife
				.setText(bundle.getString("acceptenddate"));
		prizeusefulinfo.setText(bundle.getString("remark"));
		// A mode other than 1 or 2 matches no case, so the freight rows stay visible and
		// prizeGetInfo keeps its layout text.
		switch (bundle.getInt("mode")) {
		// 1:用户自提 2:物流配送
		case 1:
			// Self pickup has no freight, so both freight views are hidden.
			prizeFreightTitle.setVisibility(View.GONE);
			prizeFreightPay.setVisibility(View.GONE);
			prizeGetInfo
					.setText("用户自理");
			break;
		case 2:
			prizeGetInfo.setText("收货人:"+bundle.getString("connect_name")+"\n"
					+ bundle.getString("area") + bundle.getString("address")+"\n"
					+ bundle.getString("connect_tel"));
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// 确认
		if (v.getId() == R.id.prizeReceiveFinish) {
			// Status 7 is sent for every mode except 2, which switches it to 4 just below.
			int updatePrizeStatus = 7;
			// For delivery the address is uploaded first. Its reply taps confirm again, which then sends
			// the status update; a failed upload shows a toast and sends none.
			if (2 == bundle.getInt("mode")){
				updatePrizeStatus = 4;
				if (!addressSent) {
				//上传收货地址
				Map<String, Object> map = new HashMap<String, Object>();
		        map.put("userprizeId", bundle.getInt("userprizeId"));
		        map.put("linkmen", bundle.getString("connect_name"));
		        map.put("linkAddress", bundle.getString("area") + bundle.getString("address"));
		        map.put("linkPhone", bundle.getString("connect_tel"));
				String shakeJson = JSON.toJSONString(map);
				// The JSON is URL-encoded because it carries free-text name and address fields.
				String shakeURL = "http://api.example/prize/addUserAddress.do?json=" + Uri.encode(shakeJson);
				OKhttpUtil.enqueue(shakeURL, new OKhttpUtil.ResponseCallback() {
					@Override
					public void onResponse(String responseStr) throws IOException {
						Log.e("上传地址", responseStr);
						addressSent = true;
						findish.performClick();
					}

					@Override
					public void onFailure(Request request, IOException arg0) {
						// addressSent stays false here, so the next tap tries the upload again.
						Toast.makeText(MyPrizeGetTheWay.this, "访问网络失败，请稍后再试",Toast.LENGTH_SHORT).show();
					}
				});
				return;
				}
			}
			
			//更新领取状态
			Map<String, Object> map = new HashMap<String, Object>();
	        map.put("userprizeId", bundle.getInt("userprizeId"));
	        map.put("updatePrizeStatus", updatePrizeStatus);

			String shakeJson = JSON.toJSONString(map);
			String shakeURL = "http://api.example/prize/updatePrizeStatusByUId.do?json=" + shakeJson;
			OKhttpUtil.enqueue(shakeURL, new OKhttpUtil.ResponseCallback() {
				// Holds the parsed reply so the rsNo check can read it after the try block.
				private CompleteParamer info;

				@Override
				public void onResponse(String responseStr) throws IOException {
					// A reply that is not valid JSON for CompleteParamer shows the same network
					// toast and stops.
					try {
						info = JSONObject.parseObject(responseStr,CompleteParamer.class);
					} catch (Exception e) {
						Toast.makeText(MyPrizeGetTheWay.this, "访问网络失败，请稍后再试",Toast.LENGTH_SHORT).show();
						return;
					}
					// Any rsNo other than 100 leaves the screen open with no message.
					if (100 == info.rsNo) {
						Intent intent = new Intent(mActivity,GetComplete.class);
						startActivity(intent);
						finish();
					}
				}

				@Override
				public void onFailure(Request request, IOException arg0) {
				}
			});
		}
	}
}
