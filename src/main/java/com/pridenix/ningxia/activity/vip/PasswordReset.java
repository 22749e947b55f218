/*
 * Lets the user enter a new password for the account named by the "username" extra, checks it with
 * ValidUtil.validPassword, and submits it through RemoteImpl.modifyPwd in a background task. A
 * slip button switches the field between masked and visible text. Focus changes on the field and
 * on the finish button show or clear the validation message in the error view.
 */
package com.pridenix.ningxia.activity.vip;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pridenix.ningxia.R;
import com.pridenix.ningxia.beans.RootVo;
import com.pridenix.ningxia.downdata.imp.RemoteImpl;
import com.pridenix.ningxia.frame.AbstractActivity;
import com.pridenix.ningxia.utils.ItktLog;
import com.pridenix.ningxia.utils.ValidUtil;
import com.pridenix.ningxia.widget.PwdSlipButton;

public class PasswordReset extends AbstractActivity implements View.OnFocusChangeListener {

	/**
	 * Shared by the toggle, focus and submit handlers; each of them refreshes it from the field
	 * before use.
	 */
	private String pwdStr;
	
	
	private EditText pwdEdit;

	private TextView finish;

	private TextView error;
	
	private PwdSlipButton slipButton;
	/**
	 * Taken from the launching intent's "username" extra in init and sent unchanged with the new
	 * password; it is null if the extra was not supplied.
	 */
	private String username;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vip_reset_pwd);
		init();
		setListener();
	}

	public PasswordReset() {
		super();
	}

	/** 监听事件 */
	private void setListener() {
		pwdEdit.setOnFocusChangeListener(this);
		finish.setOnFocusChangeListener(this);
		finish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				modifyPwd();
			}
		});
		
		/** 判断是否是显示密码 */
		slipButton.SetOnChangedListener(new PwdSlipButton.OnChangedListener() {

					@Override
					public void OnChanged(boolean CheckState) {
						ItktLog.i("----------->"+CheckState);
						pwdStr = pwdEdit.getText().toString().trim();
						// true selects the password variation so characters are masked; false uses
						// plain text so they are visible.
						if (CheckState) {
							// Changing the input type moves the cursor, so it is put back at the end.
							pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
							pwdEdit.setSelection(pwdStr.length());
						} else {
							pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT);
							pwdEdit.setSelection(pwdStr.length());
						}
					}

				});
		
	}

	/**
	 * 初始化
	 */
	private void init() {
		titleView.setText(R.string.reset_pwd_title);
		pwdEdit = (EditText) findViewById(R.id.edit_find_pwd);
		finish = (TextView) findViewById(R.id.reset_finish_tv);
		error = (TextView) findViewById(R.id.error_info);
		slipButton = (PwdSlipButton) findViewById(R.id.slipButton1);
		
		Intent  i = getIntent();
		username = i.getStringExtra("username");
	}

	/**
	 * 重置密码
	 */
	protected void modifyPwd() {
		pwdStr = pwdEdit.getText().toString().trim();
		// Only an exact empty-string result counts as valid. Any other message is written to the
		// error view and nothing is sent.
		if (!"".equals(validPwd(pwdStr))) {
			error.setText(validPwd(pwdStr));
		} else {
			error.setText("");
			new ItktAsyncTaskWithDialog<Void, Void, RootVo>(
					getString(R.string.reseting_pwd), true, true) {

				@Override
				public RootVo before(Void... params) throws Exception {
					return RemoteImpl.getInstance().modifyPwd(username, pwdStr);
				}

				@Override
				public void after(RootVo result) {
					// A null result leaves the screen as it is; a non-zero code shows the server
					// message.
					if (result != null) {
						if (result.getCode() != 0) {
							showShortToastMessage(result.getMessage());
						} else {
							// On a zero code, Login is started with the "resetPwd" marker, and
							// this screen finishes before the other stacked activities are popped.
							Intent intent = new Intent(PasswordReset.this,
									Login.class);
							intent.putExtra("activity", "resetPwd");
							startActivity(intent);
							PasswordReset.this.finish();
							popAllActivityExceptOne(PasswordReset.this.getClass());
						}
					}
				}

				@Override
				public void exception() {
					showShortToastMessage("重置密码失败，请稍后重试");
				}

			}.execute();
		}

	}

	/**
	 * 验证密码
	 */
	protected String validPwd(String pwdStr) {
		return ValidUtil.validPassword(pwdStr);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		pwdStr = pwdEdit.getText().toString().trim();
		// Focus reaching the finish button shows the current validation message, and focus leaving
		// it clears the message. The password field works the other way round: the message is
		// cleared while the field is being edited and checked again when the field is left.
		switch (v.getId()) {
		case R.id.reset_finish_tv: // 完成
			if (hasFocus) {
				error.setText(validPwd(pwdStr));
			} else {
				error.setText("");
			}
			break;
		case R.id.edit_find_pwd: // 密码
			if (hasFocus) {
				error.setText("");
			} else {
				error.setText(validPwd(pwdStr));
			}
			break;
		}
	}

}
