/*
 * Passes straight through to MenuActivity, forwarding the is_jpush flag (false when absent) and
 * the jpush_extras string, then finishes so no screen of its own stays behind.
 */
package com.pridenix.itravel.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pridenix.ningxia.MenuActivity;

/**
 * 引导页之后的跳转页：带着极光推送的参数进入主界面
 */
public class SkipActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivity(new Intent(this, MenuActivity.class)
				.putExtra("is_jpush", getIntent().getBooleanExtra("is_jpush", false))
				.putExtra("jpush_extras", getIntent().getStringExtra("jpush_extras")));
		finish();
	}
}
