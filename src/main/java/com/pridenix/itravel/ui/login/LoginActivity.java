/*
 * Lets a user sign in with a phone number and password. onInit, a BaseActivity hook, finds the
 * views and binds their clicks. It pre-fills both fields from the "loginpwd" preferences when both
 * values are saved. If the shared preferences in mSpUtil still hold a token, it logs out of the
 * EMHelper session and then clears those preferences. Pressing login saves the trimmed inputs back
 * to "loginpwd", validates them with checkInput and sends a GET request; a success with data
 * copies the user into mSpUtil, opens MenuActivity if needed and closes this screen.
 */
package com.pridenix.itravel.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.pridenix.itravel.application.ActivitiesStack;
import com.pridenix.itravel.application.SharePreferenceUtil;
import com.pridenix.itravel.base.BaseActivity;
import com.pridenix.itravel.httputils.NetWorkUtils;
import com.pridenix.itravel.im3.EMHelper;
import com.pridenix.itravel.molde.User;
import com.pridenix.itravel.utils.CustomerUtil;
import com.pridenix.itravel.utils.ToastUtils;
import com.pridenix.ningxia.MenuActivity;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.okhttputils.OkHttpUtils;
import com.pridenix.ningxia.okhttputils.base.HttpObjectResult;
import com.pridenix.ningxia.okhttputils.base.ResponseCallback;
import com.pridenix.ningxia.okhttputils.utils.ParamsUtils;
import com.pridenix.ningxia.ui.FindPasswordActivity;
import com.pridenix.ningxia.ui.RegisterAccountActivity;
import com.pridenix.ningxia.ui.ServiceArgumentActivity;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;

public class LoginActivity extends BaseActivity implements View.OnClickListener{

	/** 手机号 */
	private EditText username;
	private final String TAG="tag";
	/** 密码*/
	private EditText password;
	/** 登陆按钮*/
	private Button btn_login;
	/** 注册*/
	private TextView mRegister;
	/** 忘记密码*/
	private TextView mForgetPwd;
	/** 服务协议*/
	private TextView mServiceBtn;

	/**隐私条款*/
	private TextView mRuleBtn;

	/** 用户名*/
	private String loginName;

	/**
	 * Preferences file "loginpwd" holding the remembered phone number and password, kept apart
	 * from the inherited mSpUtil, which holds the token and profile.
	 */
	public SharePreferenceUtil loginSpUtil;
	/** 密码*/
	private String loginPassword;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_login);
	}



	@Override
	protected void onInit() {
		username = (EditText) findViewById(R.id.mPhoneNum);
		password = (EditText) findViewById(R.id.mPassword);
		btn_login = (Button) findViewById(R.id.mLoginBtn);
		mRegister = (TextView) findViewById(R.id.mRegisterBtn);
		mForgetPwd = (TextView) findViewById(R.id.mForgetPwd);
		mServiceBtn = (TextView) findViewById(R.id.mServiceBtn);
		mRuleBtn = (TextView) findViewById(R.id.mRuleBtn);
		btn_login.setOnClickListener(this);
		mRegister.setOnClickListener(this);
		mServiceBtn.setOnClickListener(this);
		mForgetPwd.setOnClickListener(this);
		mRuleBtn.setOnClickListener(this);

		loginSpUtil = new SharePreferenceUtil(this, "loginpwd");
		// Pre-fills only when both values are non-empty, and moves the cursor to the end of the
		// number.
		if (!TextUtils.isEmpty(loginSpUtil.getUserName()) && !TextUtils.isEmpty(loginSpUtil.getPassword())) {
			username.setText(loginSpUtil.getUserName());
			username.setSelection(loginSpUtil.getUserName().length());
			password.setText(loginSpUtil.getPassword());
		}



		// A stored token leads to a chat logout and, once that succeeds, to clearing mSpUtil, so a
		// new login starts from empty session data.
		if (!TextUtils.isEmpty(mSpUtil.getToken())) {

			errLoginToexitApp();
		}



	}
	
	/**
	 * Does nothing when EMHelper has no instance or is not logged in; preferences are cleared only
	 * in onSuccess, so a failed logout leaves the token in place.
	 */
	private void errLoginToexitApp() {
		if(EMHelper.getInstance()!=null){
			if (EMHelper.getInstance().isLoggedIn()) {
				EMHelper.getInstance().logout(true, new EMCallBack() {
					@Override
					public void onSuccess() {
						resetAppDatas();
					}

					@Override
					public void onError(int i, String s) {
					}

					@Override
					public void onProgress(int i, String s) {
					}
				});
			}
		}
	}

	private void resetAppDatas() {
		mSpUtil.clearSharedPreferences();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.mForgetPwd://忘记密码
				FindPasswordActivity.start(this);
				break;
			case R.id.mLoginBtn://登陆
				loginName = username.getText().toString().trim();
				// The trimmed length never exceeds the field's text length, so the selection index
				// stays in range.
				username.setSelection(loginName.length());
				loginPassword = password.getText().toString().trim();
				/** 记住明和密码 */
				loginSpUtil.setUserName(loginName);
				loginSpUtil.setPassword(loginPassword);
				// The inputs are saved before validation, so empty values are stored too, and on
				// the next start they stop the pre-fill in onInit.
				if (checkInput()) {
					userLogin(loginName, loginPassword);
				}
				break;
			case R.id.mRegisterBtn://注册
				RegisterAccountActivity.start(this);
				break;
			case R.id.mRuleBtn://隐私条款
				ServiceArgumentActivity.start(this,"privacy_policy", false);
				break;
			case R.id.mServiceBtn://服务协议
				ServiceArgumentActivity.start(this,"service_term", false);
				break;
		}

	}

	/**
	 * Offline, nothing is sent and no message is shown. A timestamp is added and the password
	 * passes through ParamsUtils.buildParamsNew before buildParams turns the path and params into
	 * the URL.
	 */
	private void userLogin(String mobile,final String pwd){
		if(NetWorkUtils.isNetworkAvailable(this)){
			showSweetProgress("正在登录...",false);
			HashMap<String, Object> params = new HashMap<>();
			ParamsUtils.buildTimeStamp(params);
			params.put("mobile", mobile);
			params.put("password", ParamsUtils.buildParamsNew(pwd));
			String url = ParamsUtils.buildParams("login20190525/", params);
			OkHttpUtils.get().url(url).build().execute(new ResponseCallback<HttpObjectResult<User>>() {
				@Override
				public void onResponse(HttpObjectResult<User> result, int id) {
					hidingSweetProgress();
					// Only errcode "0" counts as success; any other code shows the server's
					// errdesc. A success without data shows a failure toast and keeps this screen
					// open.
					if(TextUtils.equals(result.getErrcode(),"0")){//账号密码正确
						if(result.getData() != null){
							mSpUtil.setToken(result.getData().getToken());
							mSpUtil.setAvatar(result.getData().getPortrait_file());
							mSpUtil.setNickname(result.getData().getNickname());
							mSpUtil.setUserId(result.getData().getId());
							mSpUtil.setMobile(result.getData().getMobile());
							mSpUtil.setBirthday(result.getData().getBirthday());
							mSpUtil.setSex(result.getData().getSex());
							mSpUtil.setPassword(pwd);
							CustomerUtil.saveUserInfo(LoginActivity.this,result.getData());
							// MenuActivity is started only when its static instance is null, so an
							// existing menu is reused once this screen finishes.
							if(MenuActivity.instance == null){
								startActivity(MenuActivity.class);
							}
							LoginActivity.this.finish();
						}else{
							ToastUtils.showLongToast("登陆失败");
						}
					}else {//账号密码错误
						ToastUtils.showShortToast(result.getErrdesc());
					}
				}
			});
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1000 with RESULT_OK reruns onInit, which finds the views again, re-reads
		// the saved credentials and rechecks the token.
		if(requestCode == 1000 && resultCode == Activity.RESULT_OK){
			onInit();
		}
		/**使用SSO授权必须添加如下代码 */
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 检查用户名与密码
	 * @return
	 */
	private boolean checkInput() {
		// 验证用户名
		if (TextUtils.isEmpty(loginName)) {
			username.setError(getString(R.string.login_username_empty));
			return false;
		}
		// 验证密码
		else if (TextUtils.isEmpty(loginPassword)) {
			password.setError(getString(R.string.login_password_empty));
			return false;
		}

		return true;
	}
	
	/**
	 * Takes a View so it can serve as a click handler that closes the screen.
	 */
	public void finish(View view) {
		finish();
	}

	/**
	 * Click time
	 */
	long mExitTime = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// Example: presses at 5000 and 6500 ms are 1500 ms apart, so the second one calls
			// ActivitiesStack.exit; presses 2500 ms apart finish again. Repeated key events fall
			// through to the default handling.
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				mExitTime = System.currentTimeMillis();
				finish();
			} else {
				ActivitiesStack.getInstance().exit(this);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


}
