/*
 * Collects a phone number for password recovery, checks it locally with ValidUtil, then asks the
 * server for a recovery code in a background task with a "sending" dialog. On a zero result code
 * it opens CodeInput with the number and the "reset_pwd" flow marker. Any other code shows the
 * server's message, and a null result calls showReLoading.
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

public class PasswordFind extends AbstractActivity implements View.OnClickListener {
	/**
	 * 手机号
	 */
	private EditText phoneEdit;
	/**
	 * 下一步
	 */
	private TextView next;

	/**
	 * Set on each click from the trimmed field text and read later by the background task, so the
	 * number sent is the one validated on that click.
	 */
	private String phoneStr;

	private Intent intent;

	public PasswordFind() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vip_find_password);
		init();
		setListener();
	}

	private void setListener() {
		next.setOnClickListener(this);
	}

	private void init() {
		titleView.setText(R.string.input_phoneNum_title);

		next = (TextView) findViewById(R.id.next_tv);
		phoneEdit = (EditText) findViewById(R.id.edit_phone);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.next_tv:// 下一步
			phoneStr = phoneEdit.getText().toString().trim();
			// validPhone returns a hint text. The code is requested only when
			// TextUtil.stringIsNull judges that hint absent; otherwise the hint is shown as a
			// toast.
			String hintStr = ValidUtil.validPhone(phoneStr);

			// 如果错误提示为空，发送验证码
			if (!TextUtil.stringIsNull(hintStr)) {
				showShortToastMessage(hintStr);
			} else {
				sendCode();
			}

			break;
		}
	}

	/**
	 * VIP找回密码
	 * 发送验证码
	 */
	private void sendCode() {
		new ItktAsyncTaskWithDialog<Void, Void, RootVo>(getResources()
				.getString(R.string.sending), true, false) {

			@Override
			public RootVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getFindPwdCode(phoneStr);
			}

			@Override
			public void after(RootVo result) {
				if (result == null) {
					showReLoading();
				} else if (result.getCode() != 0) {
					showShortToastMessage(result.getMessage());
				} else {
					// CodeInput receives the same "phoneNum" and "activity" keys that Regist uses;
					// only the "activity" value tells the two flows apart.
					intent = new Intent(PasswordFind.this, CodeInput.class);
					intent.putExtra("phoneNum", phoneStr);
					intent.putExtra("activity", "reset_pwd");
					startActivity(intent);
					pushActivity(PasswordFind.this);
				}
			}

			@Override
			public void exception() {
				dismissWaitingDialog();
				showShortToastMessage(getResources().getString(R.string.loadFail));
			}

		}.execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		finish();
	}

}
