/*
 * Lets a logged-in user change the password. On submit, the old, new and confirm fields are
 * validated in that order into one shared error line. Only when all three pass, the new password
 * differs from the old and the confirmation matches the new does a dialog-backed task send the
 * stored user name with the old and new passwords. Success clears the user id, cached profile and
 * auto-login data, then opens Login and closes this screen; failure shows the server's message.
 */
package com.pridenix.ningxia.activity.vip;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pridenix.ningxia.R;
import com.pridenix.ningxia.beans.RootVo;
import com.pridenix.ningxia.downdata.imp.RemoteImpl;
import com.pridenix.ningxia.frame.AbstractActivity;
import com.pridenix.ningxia.frame.FlyApplication;
import com.pridenix.ningxia.utils.SharedPreferenceUtil;
import com.pridenix.ningxia.utils.TextUtil;
import com.pridenix.ningxia.utils.ValidUtil;

/**
 * 修改密码页面
 */
public class PasswordChange extends AbstractActivity implements View.OnClickListener, View.OnFocusChangeListener {
	/**
	 * erroInfo is the single error line for every check. flag is true only when the most recent
	 * validPwd call passed.
	 */
	private EditText oldPwd, newPwd, confirmPwd;
	private Button submit;
	private ItktAsyncTaskWithDialog<Void, Void, RootVo> mTask;
	private TextView erroInfo;
	private boolean flag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vip_change_pwd);
		init();
		setListener();
	}

	private void init() {
		titleView.setText(getString(R.string.change_password));
		oldPwd = (EditText) findViewById(R.id.old_password);
		newPwd = (EditText) findViewById(R.id.new_password);
		confirmPwd = (EditText) findViewById(R.id.confirm_password);
		submit = (Button) findViewById(R.id.submit);
		erroInfo = (TextView) findViewById(R.id.errorInfo);

	}

	private void setListener()
	{
		submit.setOnClickListener(this);
		oldPwd.setOnFocusChangeListener(this);
		newPwd.setOnFocusChangeListener(this);
		confirmPwd.setOnFocusChangeListener(this);

	}
	
	/**
	 * 判断两个密码是否相同
	 * 
	 * @return true相同 false 不相同
	 */
	private  boolean isNewPwdMatchConfirmPwd(String oldPwd, String newPwd) {
		// Plain, case-sensitive equals. Despite the parameter names, it is called with (old,
		// confirm) and with (new, confirm).
		return oldPwd.equals(newPwd) ? true : false;
	}

	
	/**
	 * Stops at the first failing field, so only one message shows at a time. Each passing validPwd
	 * call hides the error line and sets flag to true.
	 */
	private void validInputPwd(){
		String info = "密码仅支持6-18位字母、数字";
		String oldPwdStr = oldPwd.getText().toString().trim();
		String newPwdStr = newPwd.getText().toString().trim();
		String confirmPwdStr = confirmPwd.getText().toString().trim();
		
		// TextUtil.stringIsNull decides emptiness. If it still reports a non-empty trimmed string
		// as null, the general rule text is shown; otherwise a prompt asks the user to fill in the
		// field.
		if(TextUtil.stringIsNull(oldPwdStr)){
			erroInfo.setVisibility(View.VISIBLE);
			if(oldPwdStr.length()>0){
				erroInfo.setText(info);
			}else{
				erroInfo.setText(getString(R.string.please_input_oldpwd));
			}
			return;
		}else if(!validPwd(oldPwd)){
			return;
		}
		
		if(TextUtil.stringIsNull(newPwdStr)){
			erroInfo.setVisibility(View.VISIBLE);
			if(newPwdStr.length()>0){
				erroInfo.setText(info);
			}else{
				erroInfo.setText(getString(R.string.please_input_newpwd));
			}
			return;
		}else if(!validPwd(newPwd)){
			return;
		}
		
		if(TextUtil.stringIsNull(confirmPwdStr)){
			erroInfo.setVisibility(View.VISIBLE);
			if(confirmPwdStr.length()>0){
				erroInfo.setText(info);
			}else{
				erroInfo.setText(getString(R.string.please_input_confirmpwd));
			}
			return;
		}else if(!validPwd(confirmPwd)){
			return;
		}
		
		if(erroInfo.getVisibility() == View.VISIBLE){
			return;
		}
		
		// Example: old "abc123" with new and confirm "abc124" passes both checks and submits. New
		// and confirm "abc123" shows the must-differ message. New "abc124" with confirm "abc125"
		// shows the mismatch message.
		if(isNewPwdMatchConfirmPwd(oldPwdStr, confirmPwdStr)){
			erroInfo.setText(getString(R.string.new_isNot_old));
			erroInfo.setVisibility(View.VISIBLE);
		}else if(!isNewPwdMatchConfirmPwd(newPwdStr, confirmPwdStr)){
			erroInfo.setText(R.string.please_input_samepwd);
			erroInfo.setVisibility(View.VISIBLE);
		}else if(flag){
			erroInfo.setVisibility(View.GONE);
			ChangePwd();
		}
	}
	
	
	/**
	 * Sends the user name saved under "username" with the trimmed old and new fields, read when
	 * the task runs. A result code of 0 means success.
	 */
	private void ChangePwd()
	{
		mTask = new ItktAsyncTaskWithDialog<Void, Void, RootVo>(getResources().getString(R.string.searching_infor), true, true) {

			@Override
			public RootVo before(Void... params) throws Exception {
				String username = SharedPreferenceUtil.getString(getApplicationContext(), "username");
				return RemoteImpl.getInstance().changePwd(username, oldPwd.getText().toString().trim(), newPwd.getText().toString().trim());
			}

			@Override
			public void after(RootVo result) {

				if (result.getCode() == 0)
				{
					showShortToastMessage(getString(R.string.password_success));
					// Because userId is cleared and autoLogin is saved as false, Login will not
					// refill the old password. "username" is kept, so Login still prefills the
					// phone.
					FlyApplication.userId = "";
					setShareData("");
					Intent go = new Intent(FlyApplication.context, Login.class);
					startActivity(go);
					finish();
				}
				else
				{
					showShortToastMessage(result.getMessage());
				}

			}

			@Override
			public void exception() {
			}
		};
		mTask.execute();
	}
	
	/**
	 * Writes the same value to id, photo, sex, nickname, score and autoPwd, and sets autoLogin to
	 * false. It is called with "" to log the user out.
	 */
	private void setShareData(String value) {
		SharedPreferenceUtil.saveString(FlyApplication.context, "id", value);
		SharedPreferenceUtil.saveString(FlyApplication.context, "photo", value);
		SharedPreferenceUtil.saveString(FlyApplication.context, "sex", value);
		SharedPreferenceUtil.saveString(FlyApplication.context, "nickname", value);
		SharedPreferenceUtil.saveString(FlyApplication.context, "score", value);
		SharedPreferenceUtil.saveString(FlyApplication.context, "autoPwd", value);
		SharedPreferenceUtil.saveBoolean(FlyApplication.context, "autoLogin", false);
	}

	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.submit:
			validInputPwd();
			break;
		}
	}
	
	
	/**
	 * On failure, shows ValidUtil's message and sets flag to false. On success, hides the error
	 * line and sets flag to true, so the last call decides both.
	 */
	private boolean validPwd(EditText pwd){
		String pwdStr = pwd.getText().toString().trim();
		String validPwd = ValidUtil.validPassword(pwdStr);
		if (!TextUtil.stringIsNull(validPwd)) {
			erroInfo.setVisibility(View.VISIBLE);
			erroInfo.setText(validPwd);
			flag = false;
			return false;
		}else{
			erroInfo.setVisibility(View.GONE);
			flag = true;
			return true;
		}
	}
	
	@Override
	public void onFocusChange(View v, boolean value) {
	}

	

}
