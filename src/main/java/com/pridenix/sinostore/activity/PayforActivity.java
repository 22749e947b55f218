/*
 * Shows the order being paid, using the intent extras goodsImg, goodsName, orderNum and payType.
 * The pay button only shows a toast: no payment request is sent, and the order stays unpaid.
 */
package com.pridenix.sinostore.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pridenix.sinostore.BaseActivity;
import com.pridenix.sinostore.R;
import com.pridenix.sinostore.utils.BitmapHelp;

/**
 * 订单支付。支付渠道（现金或积分）不在本工程中：这里是一个普通的替身界面，显示订单，
 * 点“支付”时回答未支付，订单留在“我的商城”中待付款。
 */
public class PayforActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_payfor);
		titleView.setText("订单支付");
		BitmapHelp.getBitmapUtils(this).display(getViewById(R.id.shop_ivPic), getIntent().getStringExtra("goodsImg"));
		((TextView) getViewById(R.id.shop_goodsName)).setText(getIntent().getStringExtra("goodsName"));
		((TextView) getViewById(R.id.tv_order_num)).setText("订单号：" + getIntent().getStringExtra("orderNum"));
		// payType 2 is labelled as score payment; 1, a missing extra or any other value is
		// labelled as cash. SubmitOrderFormActivity.toPay sets this extra.
		int payType = getIntent().getIntExtra("payType", 1);
		((TextView) getViewById(R.id.tv_pay_type)).setText(payType == 2 ? "积分支付" : "现金支付");
		getViewById(R.id.btn_pay).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showShortToast("支付未完成，可在我的商城中继续支付");
			}
		});
	}
}
