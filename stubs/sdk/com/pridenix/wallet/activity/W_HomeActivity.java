/*
 * Stand-in for the wallet module's home screen (the wallet is a payment service that is not in this
 * project and is not rebuilt): a plain screen that says so and shows the phone the wallet was given.
 */
package com.pridenix.wallet.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.pridenix.wallet.app.SinoValueManager;

public class W_HomeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("我的钱包");
		String phone = getSharedPreferences(SinoValueManager.PREFS, MODE_PRIVATE).getString("phone", "");
		TextView text = new TextView(this);
		int padding = (int) (16 * getResources().getDisplayMetrics().density);
		text.setPadding(padding, padding, padding, padding);
		text.setText("我的钱包\n钱包是单独的支付服务，不在本项目中，此界面是它的替身。\n当前用户：" + phone);
		setContentView(text);
	}
}
