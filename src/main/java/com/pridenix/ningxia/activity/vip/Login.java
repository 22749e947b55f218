/*
 * Runs the member sign-in screen. On open it prefills the phone field from the saved user name, or
 * fills both fields from the saved auto-login values, and the user can show or hide the password,
 * open password recovery or registration, or log in. Any tap is ignored with a toast when no
 * network is available. Logging in validates both fields and then calls the remote login inside a
 * dialog-backed async task. On success it stores the user id, center id and auto-login choice,
 * hands the profile to the store, reward and wallet helpers, starts a background portal lookup,
 * and finishes with a "login" extra of 1.
 */
package com.pridenix.ningxia.activity.vip;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.pridenix.dumping.DumplingInterface;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.beans.LoginVo;
import com.pridenix.ningxia.downdata.imp.RemoteImpl;
import com.pridenix.ningxia.frame.AbstractActivity;
import com.pridenix.ningxia.frame.FlyApplication;
import com.pridenix.ningxia.utils.ItktLog;
import com.pridenix.ningxia.utils.SharedPreferenceUtil;
import com.pridenix.ningxia.utils.TextUtil;
import com.pridenix.ningxia.utils.UserUtils;
import com.pridenix.ningxia.utils.ValidUtil;
import com.pridenix.ningxia.widget.PwdSlipButton;
import com.pridenix.shakeprize.utils.SPUtil;
import com.pridenix.sinostore.SinoStore;
import com.pridenix.wallet.app.SinoValueManager;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class Login extends AbstractActivity implements View.OnClickListener, View.OnFocusChangeListener{
	private TextView login, regist;
	private TextView findPwd;
	private Intent intent;
	private EditText phoneEdit, pwdEdit;
	/**
	 * These hold the last trimmed field values. validPhone, validPwd, the slip-button listener and
	 * onClick each rewrite them, so they can lag behind the edit texts between those calls.
	 */
	private String phoneStr, pwdStr;
	/**
	 * Caller tag read from the "activity" extra. "setPerson" or "resetPwd" make a successful login
	 * also open PersonalInfoSet, and the tag is forwarded to Regist under the key "activityName".
	 */
	private String activityName;
	private CheckBox autoLogin;
	private PwdSlipButton slipButton;
	private boolean isAutoChecked = false;
	private boolean checkChanged = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vip_login);
		// init must run first because autoLogin writes into the views it looks up. When the
		// auto-login flag is set, autoLogin then overwrites the phone that init prefilled from
		// "username".
		init();
		autoLogin();
		setOnClickListener();
		setOnFocusChangeListener();
	}
	
	/**
	 * Only restores the stored credentials into the form when "autoLogin" is saved as true; no
	 * request is sent, so the user still taps login.
	 */
	private void autoLogin(){
		isAutoChecked = SharedPreferenceUtil.getBoolean(FlyApplication.context, "autoLogin");
		String autoUserName = SharedPreferenceUtil.getString(FlyApplication.context, "autoName");
		String autoPwd = SharedPreferenceUtil.getString(FlyApplication.context, "autoPwd");
		if(isAutoChecked){
			autoLogin.setChecked(isAutoChecked);
			phoneEdit.setText(autoUserName);
			pwdEdit.setText(autoPwd);
			/*隐藏密码*/
			pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			// Moves the cursor to the end of the restored password.
			pwdEdit.setSelection(pwdEdit.length());
			phoneStr = phoneEdit.getText().toString().trim();
			pwdStr = pwdEdit.getText().toString().trim();
		}
		
	}
	
	private void setOnClickListener() {
		findPwd.setOnClickListener(this);
		regist.setOnClickListener(this);
		login.setOnClickListener(this);
		slipButton.SetOnChangedListener(new PwdSlipButton.OnChangedListener() {
			@Override
			public void OnChanged(boolean CheckState){
				ItktLog.i("----------->"+CheckState);
				pwdStr = pwdEdit.getText().toString().trim();
				checkChanged = CheckState;
				/*密码隐藏*/
				if (checkChanged) {  
					pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    pwdEdit.setSelection(pwdStr.length());
                }else{/*密码可见*/
                	pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                    pwdEdit.setSelection(pwdStr.length());
                }  
			}
		});
	}
	
	private void setOnFocusChangeListener() {
		phoneEdit.setOnFocusChangeListener(this);
		pwdEdit.setOnFocusChangeListener(this);
	}
	
	private void init() {
		titleView.setText(R.string.login);
		activityName = getIntent().getStringExtra("activity");
		findPwd = (TextView) findViewById(R.id.tv_find_pwd);
		login = (TextView) findViewById(R.id.tv_login);
		regist = (TextView) findViewById(R.id.tv_regist);
		autoLogin = (CheckBox) findViewById(R.id.ck_auto_login);
		slipButton = (PwdSlipButton)findViewById(R.id.pwd_slip_btn);
		// Starts the slip button unchecked, the state its listener maps to a visible password.
		slipButton.setCheck(false);
		phoneEdit = (EditText) findViewById(R.id.edit_phone);
		// A failure while prefilling is only logged, so the screen still opens, just without a
		// prefilled phone.
		try {
			String phoneString = SharedPreferenceUtil.getString(FlyApplication.context, "username");
			phoneEdit.setText(phoneString); 
		} catch(Exception e) {
			e.printStackTrace();
		}
		pwdEdit = (EditText) findViewById(R.id.edit_pwd);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.pridenix.hljtv.finish");
	}

	@Override
	public void onClick(View v) {
		// This check runs before the switch, so the recovery and registration buttons are blocked
		// offline as well as login.
		if (!isNetworkConnected(FlyApplication.context)) {
			showShortToastMessage(getResources().getString(R.string.no_connections));
			return;
		}
		
		switch (v.getId()) {

		case R.id.tv_find_pwd:// 找回密码
			intent = new Intent(this, PasswordFind.class);
			startActivity(intent);
			pushActivity(this);
			break;

		case R.id.tv_login :// 立即登陆
			phoneStr = phoneEdit.getText().toString().trim();
			pwdStr = pwdEdit.getText().toString().trim();
			login(phoneStr, pwdStr, activityName);
			break;

		case R.id.tv_regist:// 立即注册
			intent = new Intent(this, Regist.class);
			intent.putExtra("activityName", activityName);
			startActivity(intent);
			pushActivity(this);
			break;

		}
		
	}
	
	
	
	/**
	 * The parameters shadow the fields. validPhone and validPwd re-read the edit texts to toast
	 * any errors, and then the parameters are checked again so that an invalid value stops here
	 * before any request is sent.
	 */
	public void login(final String phoneStr, final String pwdStr, final String activityName) {

		validPhone();
		validPwd();
		// A non-empty message from ValidUtil means the value is invalid. An error on either field
		// aborts.
		if (!TextUtil.stringIsNull(ValidUtil.validPhone(phoneStr)) || !TextUtil.stringIsNull(ValidUtil.validPassword(pwdStr))) {
			return;
		}
		String message = "正在登录中...";
		new ItktAsyncTaskWithDialog<Void, Void, LoginVo>(message, true, true) {
			
			@Override
			public LoginVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().login(phoneStr, pwdStr);
			}
			
			@Override
			public void after(LoginVo result) {
				// A null result dismisses the dialog and shows a generic failure. A non-zero code
				// shows the server's message and keeps the screen open.
				if(result == null) {
					dismissWaitingDialog();
					showShortToastMessage(getResources().getString(R.string.login_fail));
					return;
				} else if(result.getCode() != 0) {
					showShortToastMessage(result.getMessage());
				}
				else {
					
					// This thread runs off the UI thread and is not awaited. The flag is reset to
					// false first, so a failed request, a non-200 status, a bad JSON body or a
					// code other than "1" all leave it false. Readers right after login may see
					// false until the reply arrives.
					new Thread(){
						public void run() {
							
							HttpGet httpRequest = new HttpGet("http://common.portal.example/contact/api/?phone="+Uri.encode(phoneStr));
							HttpResponse httpResponse=null;
							SharedPreferenceUtil.saveBoolean(mActivity, SharedPreferenceUtil.IS_PORTAL_FLAG, false);
							try {
								httpResponse = new DefaultHttpClient().execute(httpRequest);
								if(httpResponse.getStatusLine().getStatusCode() == 200){
									
									String strResult = EntityUtils.toString(httpResponse.getEntity());
									JSONObject obj = new JSONObject(strResult);
									String code = obj.getString("code");
									if(code.equals("1")){
										SharedPreferenceUtil.saveBoolean(mActivity, SharedPreferenceUtil.IS_PORTAL_FLAG,  true);
									}else {
										SharedPreferenceUtil.saveBoolean(mActivity, SharedPreferenceUtil.IS_PORTAL_FLAG, false);
									}
									
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						};
					}.start();

					ItktLog.i("--->" + result.toString());
					// When the box is unchecked, only the flag and the saved password are cleared;
					// "autoName" stays stored.
					if(autoLogin.isChecked()){
						SharedPreferenceUtil.saveBoolean(FlyApplication.context, "autoLogin", true);
						SharedPreferenceUtil.saveString(FlyApplication.context, "autoName", phoneStr);
						SharedPreferenceUtil.saveString(FlyApplication.context, "autoPwd", pwdStr);
					}else{
						SharedPreferenceUtil.saveBoolean(FlyApplication.context, "autoLogin", false);
						SharedPreferenceUtil.saveString(FlyApplication.context, "autoPwd", "");
					}
					FlyApplication.userId = result.getId(); // 登陆成功则保存id
					SPUtil.saveString(mActivity, "userCenterId", result.getUserCenterId()); //用户中心帐号id
					setShareData(result);
					setDumplingData(result);
					// These two caller tags also open PersonalInfoSet with the nickname, and the
					// code below still finishes this screen.
					if("setPerson".equals(activityName) || "resetPwd".equals(activityName)){
						Intent intent = new Intent(Login.this, PersonalInfoSet.class);
						intent.putExtra("nickname", result.getNickname());
						startActivity(intent);
					}
					Intent intent = getIntent();
					intent.putExtra("login", 1);
					// Result code 0 equals Activity.RESULT_CANCELED, so success is signalled only
					// by the "login" extra of 1, not by the code.
					setResult(0, intent);
					Login.this.finish();
				}
			}
			
			@Override
			public void exception() {
				dismissWaitingDialog();
				showShortToastMessage(getResources().getString(R.string.login_fail));
			}
		}.execute();
	}

	/**
	 * Pushes the id, center id, user name, nickname and score to SinoStore and records the login
	 * through UserUtils. It then broadcasts the "com.broadcast.jifen" action.
	 */
	private void setShareData(LoginVo result) {
	    SinoStore.initData(result.getId(), result.getUserCenterId(), result.getUsername(), result.getNickname(), result.getScore());
		UserUtils.LoginSuccess(result);
	    Intent jifen = new Intent("com.broadcast.jifen");
		sendBroadcast(jifen);
		
	}
	
	/**
	 * Registers the user name and center id with DumplingInterface, and the id and user name with
	 * SinoValueManager.
	 */
	private void setDumplingData(LoginVo result) {
		DumplingInterface.login(this, result.getUsername(), result.getUserCenterId());
		SinoValueManager.getInstance().setIdProductPhone(this, result.getId(), "YOUR_PRODUCT_ID", result.getUsername());
		
	}
	
	
	@Override 
	protected void onResume() {
		super.onResume();
	}
	
	
	/**
	 * Android passes true when a view gains focus. Validation with a toast therefore runs when the
	 * phone or password field loses focus.
	 */
	@Override
	public void onFocusChange(View v, boolean unHasFocus) {
		switch (v.getId()) {
		case R.id.edit_phone:
			if(!unHasFocus) {
				validPhone();
			}
			break;
			
		case R.id.edit_pwd:
			if(!unHasFocus) {
				validPwd();
			}
			break;
			
		default:
			break;
		}
		
	}


	
	/**
	 * 验证手机
	 */
	private void validPhone(){
		phoneStr = phoneEdit.getText().toString().trim();
		String validPhone = ValidUtil.validPhone(phoneStr);
		if (!TextUtil.stringIsNull(validPhone)) {
			showShortToastMessage(validPhone);
		}
	}
	
	
	private void validPwd(){
		pwdStr = pwdEdit.getText().toString().trim();
		String validPwd = ValidUtil.validPassword(pwdStr);
		if (!TextUtil.stringIsNull(validPwd)) {
			showShortToastMessage(validPwd);
		}
	}

	
	/**
	 * 检查网络状态
	 * 
	 * @param context
	 * @return
	 */
	public boolean isNetworkConnected(Context context) {
		// Returns false for a null context or when there is no active network; otherwise it
		// reports whether the active network is available.
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
			if (mNetworkInfo != null) {
				return mNetworkInfo.isAvailable();
			}
		}
		return false;
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	

}
