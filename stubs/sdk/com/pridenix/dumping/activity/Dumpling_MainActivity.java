/*
 * Stand-in for the dumpling module's main screen (the module is not in this project): a plain screen
 * that says so and shows the user the module was given at login.
 */
package com.pridenix.dumping.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.pridenix.dumping.base.Dumpling_SharedPreferenceUtil;

public class Dumpling_MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String username = getSharedPreferences(Dumpling_SharedPreferenceUtil.PREFS, MODE_PRIVATE).getString("username", "");
		TextView text = new TextView(this);
		int padding = (int) (16 * getResources().getDisplayMetrics().density);
		text.setPadding(padding, padding, padding, padding);
		text.setText("饺子模块是单独的模块，不在本项目中，此界面是它的替身。\n当前用户：" + username);
		setContentView(text);
	}
}
