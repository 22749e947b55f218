/*
 * Verification-code screen for either registration or password reset, chosen by the "activity"
 * extra ("regist" or "reset_pwd"). A 60-second countdown starts in onCreate and makes the resend
 * button unclickable until it expires. Resend calls the matching remote request and restarts the
 * countdown when the request succeeds. Next checks the code's format locally with ValidUtil, then
 * checks it remotely with type 1 (reset) or type 2 (regist). On success it opens PasswordReset or
 * RegistInfoSet with the phone number and the forwarded activityName extra. getTime and onDestroy
 * share timer, and the countdown task shares time.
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
import com.pridenix.ningxia.utils.ItktLog;
import com.pridenix.ningxia.utils.ValidUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 验证码输入界面
 */
public class CodeInput extends AbstractActivity implements View.OnClickListener {

	private TextView next;
	private EditText inputCode;
	private TextView getCode;
	/**
	 * Seconds left on the resend countdown; it goes back to 60 when the countdown ends.
	 */
	private int time = 60;//定时器60秒
	/**
	 * Timer of the latest countdown; getTime replaces it and onDestroy cancels it.
	 */
	private Timer timer;
	private TextView error;
	private String phoneNum;
	private String codeStr;
	/**
	 * "regist" or "reset_pwd" selects the flow. Any other value makes both buttons do nothing.
	 */
	private String activityName;
	/**
	 * Not used here, only forwarded to the next screen as "activityName".
	 */
	private String registActivityName;
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vip_input_code);
		init();
		setListener();
		getTime();
	}
	/**
	 * 找回密码获取验证码
	 */
	private void getFindPwdCode() {
		// Code 0 restarts the countdown, a non-zero code shows the server's message, a null result
		// shows the reload prompt, and exceptions are ignored.
		new ItktAsyncTaskWithDialog<Void, Void, RootVo>(
				getResources().getString(R.string.sending), true, true) {
			@Override
			public RootVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getFindPwdCode(phoneNum);
			}
			@Override
			public void after(RootVo result) {
				if (result == null) {
					showReLoading();
				} else {
					if (result.getCode() != 0) {
						showShortToastMessage(result.getMessage());
					}else{
							getTime();
					}
				}
			}
			@Override
			public void exception() {
			}
		}.execute();
	}
	
	/**
	 * 用户注册获取验证码
	 */
	private void getUserRegistCode() {
		// Same handling as getFindPwdCode, but it requests a registration code.
		new ItktAsyncTaskWithDialog<Void, Void, RootVo>(
				getResources().getString(R.string.sending), true, true) {
			@Override
			public RootVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getRegistUserCode(phoneNum);
			}
			@Override
			public void after(RootVo result) {
				if (result == null) {
					showReLoading();
				} else {
					if (result.getCode() != 0) {
						showShortToastMessage(result.getMessage());
					}else{
							getTime();
					}
				}
			}
			@Override
			public void exception() {
			}
		}.execute();
	}
	public void getTime(){
		// The resend button stays unclickable until the countdown below reaches its end.
		getCode.setClickable(false);
		timer = new Timer();
		TimerTask task = new TimerTask(){    
			public void run() { 
				// TimerTask runs on a background thread, so every view update is posted to the UI
				// thread.
				CodeInput.this.runOnUiThread(new Runnable(){  
					public void run(){  
						time--;
						getCode.setText(time +getResources().getString(R.string.get_code_time));
						getCode.setBackgroundResource(R.drawable.bg_code);
						// Starting at 60, the first tick shows 59 and the 60th shows 0. The 61st
						// tick makes time -1, and the same run overwrites that text, cancels the
						// timer and re-enables the button.
						if(time<0){
							timer.cancel();
							time = 60;
							getCode.setClickable(true);
							getCode.setBackgroundResource(R.drawable.bg_forget_pwd);
							getCode.setText(getResources().getString(R.string.get_code));
						}
					} 
				});         
			}    
		};    
		// First tick after one second, then one tick every second.
		timer.schedule(task, 1000, 1000);  
	}
	/**
	 * 设置监听
	 */
	private void setListener() {
		next.setOnClickListener(this);
		getCode.setOnClickListener(this);
	}
	
	/**
	 * 初始化
	 */
	private void init() {
		titleView.setText(R.string.input_code_title);
		next = (TextView) findViewById(R.id.next_tv);
		inputCode = (EditText) findViewById(R.id.edit_input_code);
		getCode = (TextView) findViewById(R.id.get_code_tv);
		error = (TextView) findViewById(R.id.code_error_tv);
		phoneNum = getIntent().getStringExtra("phoneNum");
		activityName = getIntent().getStringExtra("activity");
		registActivityName = getIntent().getStringExtra("activityName");
		error.setText(getResources().getString(R.string.send_code_to_phone) + phoneNum);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.next_tv:
			if ("regist".equals(activityName)) {
				validCode(2);
				
			}else if ("reset_pwd".equals(activityName)) {
				validCode(1);
			}
			break;
		case R.id.get_code_tv:
			// Clears the old input before asking for a new code.
			inputCode.setText("");
			if ("regist".equals(activityName)) {
				getUserRegistCode();
			}else if ("reset_pwd".equals(activityName)) {
				getFindPwdCode();
			}
			break;
		}
	}
	
	/**
	 * 验证验证码
	 * @param type
	 */
	private void validCode(final int type) {
		codeStr = inputCode.getText().toString().trim();
		ItktLog.i("code"+codeStr);
		// ValidUtil returns an empty string when the format is valid and an error message
		// otherwise.
		String message = ValidUtil.validCheckCode(codeStr);
		if (!"".equals(message)) {
			showShortToastMessage(message);
		}else{
			new ItktAsyncTaskWithDialog<Void, Void, RootVo>(
					getResources().getString(R.string.validating), true, true) {
				@Override
				public RootVo before(Void... params) throws Exception {
					// type tells the server which flow the code belongs to: 1 is reset and 2 is
					// registration.
					return RemoteImpl.getInstance().validCode(phoneNum, type,codeStr);
				}
				@Override
				public void after(RootVo result) {
					// A null result is dropped without any message.
					if (result != null) {
						if (result.getCode() != 0) {
							showShortToastMessage(result.getMessage());
						}else{
							if (1==type) {
								intent = new Intent(CodeInput.this,PasswordReset.class);
							}else if (2==type) {
								intent = new Intent(CodeInput.this,RegistInfoSet.class);
							}
							intent.putExtra("username",phoneNum);
							intent.putExtra("activityName", registActivityName);
							startActivity(intent);
							// Runs after the next screen has started, passing this activity to
							// pushActivity.
							pushActivity(CodeInput.this);
						}
					}
				}
				@Override
				public void exception() {
				}
			}.execute();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the countdown so the timer thread no longer posts updates for this screen.
		timer.cancel();
		finish();
	}
}
