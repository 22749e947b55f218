/*
 * Starts VIP registration: the user types a phone number, it is checked locally with ValidUtil,
 * and the server is asked for a registration code in a background task. On a zero result code it
 * opens CodeInput with the number, the "regist" flow marker and the activityName received from the
 * launching screen. A non-zero code shows the server message, and a null result calls
 * showReLoading.
 */
package com.pridenix.ningxia.activity.vip;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pridenix.ningxia.R;
import com.pridenix.ningxia.beans.RootVo;
import com.pridenix.ningxia.downdata.imp.RemoteImpl;
import com.pridenix.ningxia.frame.AbstractActivity;
import com.pridenix.ningxia.utils.TextUtil;
import com.pridenix.ningxia.utils.ValidUtil;

public class Regist extends AbstractActivity {
	/**
	 * 手机号
	 */
	private EditText phoneEdit;
	/**
	 * 下一步
	 */
	private TextView next;

	/**
	 * Filled from the trimmed field on each tap and read by the background task when it runs.
	 */
	private String phoneStr;


	/**
	 * 活动名称
	 */
	private String activityName;

	public Regist() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vip_regist);
		init();
		setOnClickListener();
	}

	/**
	 * 监听
	 */
	private void setOnClickListener() {
		next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				phoneStr = phoneEdit.getText().toString().trim();
				// If TextUtil.stringIsNull treats the hint as absent, the number has passed and
				// the code is requested. Otherwise the hint is shown as a toast and no request is
				// made.
				String hintStr = ValidUtil.validPhone(phoneStr);

				// 如果错误提示为空，发送验证码
				if (!TextUtil.stringIsNull(hintStr)) {
					showShortToastMessage(hintStr);
				} else {
					sendCode();
					pushActivity(Regist.this);
				}
			}

		});
	}

	/**
	 * VIP用户注册时，发送验证码
	 */
	public void sendCode() {
		new ItktAsyncTaskWithDialog<Void, Void, RootVo>(getResources()
				.getString(R.string.sending), true, true) {

			@Override
			public RootVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getRegistUserCode(phoneStr);
			}

			@Override
			public void after(RootVo result) {
				if (result == null) {
					showReLoading();
				} else if (result.getCode() != 0) {
					showShortToastMessage(result.getMessage());
				} else {
					Intent intent = new Intent(Regist.this, CodeInput.class);
					intent.putExtra("activity", "regist");
					intent.putExtra("phoneNum", phoneStr);
					intent.putExtra("activityName", activityName);
					startActivity(intent);
					pushActivity(Regist.this);
				}
			}

			@Override
			public void exception() {
				dismissWaitingDialog();
				showShortToastMessage(getResources().getString(R.string.loadFail));
			}

		}.execute();

	}

	private void init() {
		titleView.setText(R.string.regist_title);
		next = (TextView) findViewById(R.id.next_tv);
		phoneEdit = (EditText) findViewById(R.id.regist_edit_phone);
		
		// Forwarded unchanged to CodeInput under the same key; it is null when the launcher did
		// not set the extra.
		activityName = getIntent().getStringExtra("activityName");

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		finish();
	}

}
