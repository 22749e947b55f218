/*
 * Shows the activity_vip_quickmark layout with a share button that opens the share popup inherited
 * from ShareAbstractActivity.
 */
package com.pridenix.ningxia.activity.vip;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.pridenix.ningxia.R;
import com.pridenix.ningxia.frame.ShareAbstractActivity;
import com.pridenix.ningxia.http.ConnectionUtil;

/**
 * 二维码分享
 */
public class QuickMark extends ShareAbstractActivity{

	private Button share;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vip_quickmark);
		titleView.setText(getString(R.string.quick_mark_activity));
		share = (Button) findViewById(R.id.share_btn);
		share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The popup receives the code_share_content and qr_share strings and the address
				// ConnectionUtil.MicDoorAdress, with true as the first argument.
				showPopwindow(true, getString(R.string.code_share_content),getString(R.string.qr_share), ConnectionUtil.MicDoorAdress);
			}
		});
	}
}
