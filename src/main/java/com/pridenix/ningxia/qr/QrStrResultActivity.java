/*
 * Shows a scanned string received as "captureResult" and offers copy, share and, in the URL
 * layout, a visit button that opens QrUrlResultActivity. The layout is chosen from
 * ValidUtil.validUrl: when TextUtil.stringIsNull accepts its return value, the URL title and visit
 * button are shown. Otherwise the text title is shown and the copy button takes the button
 * styling.
 */
package com.pridenix.ningxia.qr;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pridenix.ningxia.R;
import com.pridenix.ningxia.frame.ShareAbstractActivity;
import com.pridenix.ningxia.http.ConnectionUtil;
import com.pridenix.ningxia.utils.TextUtil;
import com.pridenix.ningxia.utils.ValidUtil;

public class QrStrResultActivity extends ShareAbstractActivity {
	private TextView result;
	private TextView copy;
	private TextView share;
	private TextView visitUrl;
	private String resultStr;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qr_str_result);
		// This must be read before init, because init writes resultStr into the result view.
		resultStr = getIntent().getStringExtra("captureResult");
		mActivity=this;
		init();
		if (TextUtil.stringIsNull(ValidUtil.validUrl(resultStr))) {
			titleView.setText(getString(R.string.qr_history_url));
			visitUrl.setVisibility(View.VISIBLE);
		} else {
			titleView.setText(getString(R.string.qr_history_text));
			visitUrl.setVisibility(View.GONE);
			// In the text layout the visit button is hidden, so the copy button is restyled with
			// btn_selector and white text.
			copy.setTop(20);
			copy.setBackgroundResource(R.drawable.btn_selector);
			copy.setTextColor(getResources().getColor(R.color.white));
		}

		setOnClick();

	}

	private void setOnClick() {
		copy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TextUtil.copy(resultStr, getApplicationContext());
				showShortToastMessage(getString(R.string.qr_text_copy_success));
			}
		});
		share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The shared text is the intent's "captureResult" value, then share_postfix, then
				// MicDoorAdress, which is also passed on its own as the last argument.
				showPopwindow(true,getIntent().getStringExtra("captureResult")
						+ getString(R.string.share_postfix)+ ConnectionUtil.MicDoorAdress, null,ConnectionUtil.MicDoorAdress);
			}
		});
		visitUrl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), QrUrlResultActivity.class);
				intent.putExtra("captureResult", resultStr);
				startActivity(intent);
			}
		});
	}

	private void init() {
		result = (TextView) findViewById(R.id.result_content);
		copy = (TextView) findViewById(R.id.copy_text_btn);
		share = (TextView) findViewById(R.id.share_btn);
		visitUrl = (TextView) findViewById(R.id.visit_url_btn);
		result.setText(resultStr);
	}
}
