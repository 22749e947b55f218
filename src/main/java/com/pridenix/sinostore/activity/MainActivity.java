/*
 * Entry screen whose four buttons each start one of the store's activities. SinoStore is
 * initialized with the application context in onCreate, before any button can be pressed.
 */
package com.pridenix.sinostore.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.pridenix.sinostore.BaseActivity;
import com.pridenix.sinostore.R;
import com.pridenix.sinostore.SinoStore;

public class MainActivity extends BaseActivity implements View.OnClickListener {

	private Button btnMyCollections;
	private Button btnMyMall;
	private Button btnFirstActivity;
	private Button btnAction;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_activity_main);
		btnMyCollections = (Button) getViewById(R.id.btnMyCollections);
		btnMyMall = (Button) getViewById(R.id.btnMyMall);
		btnFirstActivity = (Button) getViewById(R.id.btnFirstActivity);
		btnAction = (Button) getViewById(R.id.btnAction);
		btnMyCollections.setOnClickListener(this);
		btnMyMall.setOnClickListener(this);
		btnFirstActivity.setOnClickListener(this);
		btnAction.setOnClickListener(this);
		// Runs on every creation of this activity, including re-creation, with the values exactly
		// as written.
		SinoStore.init(this.getApplicationContext(),"", "", "", "",
				"0");
	}

	@Override
	public void onClick(View v) {
		// Each button id maps to one target activity; any other id does nothing.
		if (v.getId() == R.id.btnMyCollections) {
			Intent intent = new Intent(MainActivity.this,
					MyCollectionActivity.class);
			startActivity(intent);
		} else if (v.getId() == R.id.btnMyMall) {
			Intent intent = new Intent(MainActivity.this, MyMallActivity.class);
			startActivity(intent);
		} else if (v.getId() == R.id.btnFirstActivity) {
			Intent intent = new Intent(MainActivity.this,
					FirstActivity.class);
			startActivity(intent);
		}else if (v.getId() == R.id.btnAction) {
			Intent intent = new Intent(MainActivity.this,
					ActionActivity.class);
			startActivity(intent);
		}
	}

}
