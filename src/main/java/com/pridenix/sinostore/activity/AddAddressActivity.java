/*
 * Lets the user enter a new delivery address and sends it to the mall server. The region can
 * arrive as the "address" extra and is shown read-only. Tapping the region row opens
 * SelAddressActivity with that same value and closes this screen. Tapping save checks the detailed
 * address, contact name and phone, then POSTs them with the region. On the server's success code
 * the screen closes.
 */
package com.pridenix.sinostore.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.pridenix.sinostore.BaseActivity;
import com.pridenix.sinostore.R;
import com.pridenix.sinostore.bean.BaseVo;
import com.pridenix.sinostore.listener.OnAntiViolenceClickListener;
import com.pridenix.sinostore.system.Constants;
import com.pridenix.sinostore.utils.TextUtil;
import com.pridenix.sinostore.utils.ValidUtil;

/**
 * 添加地址
 * 
 */
public class AddAddressActivity extends BaseActivity {
	
	private EditText customerName;
	private RelativeLayout rlAddress;
	private EditText specificAddress;
	private TextView address;
	private EditText phoneNum;
	
	/**
	 * Region passed in through the "address" extra, or null when none was given; it is forwarded
	 * unchanged to the region picker.
	 */
	String strAddress = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		titleView.setText("添加收货地址");
		titleRightText.setText("保存");
		setContentView(R.layout.shop_activity_addaddress_layout);
		initView();
		// Must run after initView, because it writes into the address view that initView looks up.
		getData();
	}
	
	private void getData() {
		strAddress = getIntent().getStringExtra("address");
		if(strAddress != null){
			address.setText(strAddress);
		}
	}

	private void initView() {
		rlAddress = (RelativeLayout) findViewById(R.id.rl_id3);
		address = (TextView) findViewById(R.id.address);
		specificAddress = (EditText) findViewById(R.id.specificAddress);
		customerName = (EditText) findViewById(R.id.customerName);
		phoneNum = (EditText) findViewById(R.id.phoneNum);
		
		baseButRight.setOnClickListener(clickListener);
		rlAddress.setOnClickListener(clickListener);
	}

	/**
	 * One listener serves both the region row and the save button, choosing the branch by the
	 * clicked view's id.
	 */
	private OnAntiViolenceClickListener clickListener = new OnAntiViolenceClickListener() {

		@Override
		public void onAVClick(View v) {
			int viewId = v.getId();
			if (viewId == R.id.rl_id3) {// 所在地区
				 Intent intent = new Intent(AddAddressActivity.this,SelAddressActivity.class);
				 intent.putExtra("address", strAddress);
				 startActivity(intent);
		    	 AddAddressActivity.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		    	 // Closing here means any name, phone or detail text already typed is discarded
		    	 // when the picker opens.
		    	 finish();
			} else if (viewId == R.id.shop_base_but_right) {//保存
				saveAddress();
			}
		}
	};
	
	/** 保存地址 */
	private void saveAddress(){
		// This local shadows the field and takes the region from the displayed text, which is
		// empty if no region was ever passed in.
		String strAddress = address.getText().toString().trim();
		String strSpecifiAddress = specificAddress.getText().toString().trim();
		String strCustomerName = customerName.getText().toString().trim();
		String strPhoneNum = phoneNum.getText().toString().trim();
		// Checks run in a fixed order: detailed address via ValidUtil, then its 2 to 60 character
		// length, then name, then phone. A non-empty message means the check failed; the first
		// failure shows a toast and stops the save.
		String strAddressMsg = ValidUtil.validAddress(strSpecifiAddress);
		if (TextUtil.stringIsNotNull(strAddressMsg)) {
			showShortToast(strAddressMsg);
		} else {
			// Length is measured after trim, so "  A " counts as 1 character and is rejected.
			if(strSpecifiAddress.length() < 2 || strSpecifiAddress.length() > 60){
				showShortToast("详细地址仅支持2~60个字符");
				return;
			}
			String checkNameMsg = ValidUtil.validPostName(strCustomerName);
			if (TextUtil.stringIsNotNull(checkNameMsg)) {
				showShortToast(checkNameMsg);
				return;
			}
			String msg = ValidUtil.validPhone(strPhoneNum);
			if (TextUtil.stringIsNotNull(msg)) {
				showShortToast(msg);
				return;
			}
			final ProgressDialog dialog = new ProgressDialog(AddAddressActivity.this);
			// Showing the dialog can throw, for example if the window is gone; the exception is
			// swallowed so the request is still sent.
			try {
				dialog.show();
			} catch (Exception e) {
			}
			HttpUtils httpUtils = new HttpUtils();
			RequestParams params = new RequestParams();
			// Every field goes as a query-string parameter even though the method is POST, so all
			// values travel in the URL.
			params.addQueryStringParameter("por", "5002");
			params.addQueryStringParameter("proIden", Constants.STOREFLAG);
			params.addQueryStringParameter("user_id", Constants.userCenterId);
			params.addQueryStringParameter("area", strAddress);
			params.addQueryStringParameter("address",strSpecifiAddress);
			params.addQueryStringParameter("connect_name",strCustomerName);
			params.addQueryStringParameter("connect_tel",strPhoneNum);
			httpUtils.send(
					HttpRequest.HttpMethod.POST,
					"http://mall.shop.example/app/", params, new RequestCallBack<String>() {
						@Override
						public void onFailure(HttpException arg0, String arg1) {
							try {
								dialog.dismiss();
							} catch (Exception e) {
							}
						}

						@Override
						public void onSuccess(ResponseInfo<String> arg0) {
							try {
								dialog.dismiss();
							} catch (Exception e) {
							}
							String result = arg0.result;
							// An empty response is ignored without a message. Code "0" means
							// success and closes the screen, "11" means the address limit is
							// reached, and any other code reports a failure.
							if (!TextUtils.isEmpty(result)) {
								BaseVo entity = JSON.parseObject(result, BaseVo.class);
								if ("0".equals(entity.getCode())) {
									showShortToast("添加成功");
									finish();
								} else if ("11".equals(entity.getCode())) {
									showShortToast("收货地址已达上限");
								} else {
									showShortToast("添加失败");
								}
							}
						}
					});
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
