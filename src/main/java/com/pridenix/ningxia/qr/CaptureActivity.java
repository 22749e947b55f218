package com.pridenix.ningxia.qr;

import android.os.Bundle;
import android.view.View;

import com.pridenix.ningxia.R;
import com.pridenix.ningxia.frame.AbstractActivity;
import com.pridenix.ningxia.utils.FlyUtil;

/**
 * 扫一扫。Stand-in for the camera QR scanner: this host has no camera, so the screen shows the
 * scan frame without a preview; the title's right button opens the scan history.
 */
public class CaptureActivity extends AbstractActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		titleView.setText(R.string.qr_capture_title);
		templateButtonRight.setText(R.string.qr_history_title);
		templateButtonRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FlyUtil.intentForward(CaptureActivity.this, HistoryCodeActivity.class);
			}
		});
	}
}
