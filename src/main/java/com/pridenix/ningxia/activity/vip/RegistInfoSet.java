/*
 * Second step of registration: it takes the username passed in the starting intent, lets the user
 * choose a nickname and password, and registers all three with the remote service. A text watcher
 * caps the nickname length as it is typed. Focus changes and the finish button run the ValidUtil
 * checks and write their messages into the two limit labels, and a slip button toggles password
 * masking. On a successful reply the returned account fields are stored in FlyApplication and
 * shared preferences, and the flow moves on to PersonalInfoSet.
 */
package com.pridenix.ningxia.activity.vip;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pridenix.ningxia.R;
import com.pridenix.ningxia.beans.RegistVo;
import com.pridenix.ningxia.downdata.imp.RemoteImpl;
import com.pridenix.ningxia.frame.AbstractActivity;
import com.pridenix.ningxia.frame.FlyApplication;
import com.pridenix.ningxia.utils.ItktLog;
import com.pridenix.ningxia.utils.SharedPreferenceUtil;
import com.pridenix.ningxia.utils.TextUtil;
import com.pridenix.ningxia.utils.ValidUtil;
import com.pridenix.ningxia.widget.PwdSlipButton;

import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 注册信息界面
 */
public class RegistInfoSet extends AbstractActivity implements View.OnFocusChangeListener {

    private EditText nickname,password;
	/**
	 * validNickname and validPassword hold the latest error text from ValidUtil, where an empty or
	 * null value means the input passed; the click handler and validNickname() both write the
	 * first of them.
	 */
	private String usernameStr,nicknameStr,passwordStr,validNickname,validPassword;
	private PwdSlipButton slipButton;
	private TextView complete,limitNickname,limitPwd;
	
    /**
     * 输入字符长度的上限
     */
    protected static final int TEXT_MAX = 12;
    /**
     * 创建字符框内的字符替换
     */
    private CharSequence temp;
    /**
     * 记录光标的开始位置
     */
    private int selectionStart;
    /**
     * 开始记录光标结束位置
     */
    private int selectionEnd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vip_set_regist_info);
		init();
		setListener();
	}

	private void init() {
		titleView.setText(R.string.set_nickname_pwd);
		nickname = (EditText) findViewById(R.id.edit_regist_nickname);
		password = (EditText) findViewById(R.id.edit_regist_pwd);
		complete = (TextView) findViewById(R.id.regist_finish_tv);
		limitNickname = (TextView) findViewById(R.id.limit_regist_nickname);
		limitPwd = (TextView) findViewById(R.id.limit_regist_pwd);
		usernameStr = getIntent().getStringExtra("username");
		slipButton = (PwdSlipButton) this.findViewById(R.id.slipButton1);
		
	}

	private void setListener() {
	      nickname.addTextChangedListener(new TextWatcher() {
	            @Override
	            public void onTextChanged(CharSequence s, int start, int before, int count) {
	                // onTextChanged runs before afterTextChanged, so temp holds the full current
	                // text when the length check below reads it.
	                temp = s;
	            }

	            @Override
	            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	            }

	            @Override
	            public void afterTextChanged(Editable s) {
	                int number = 0;
	                selectionStart = nickname.getSelectionStart();
	                selectionEnd = nickname.getSelectionEnd();
	                
	                // Counts characters in the basic CJK range and subtracts that count from the
	                // byte length. Under Android's UTF-8 default each such character takes 3
	                // bytes, so it weighs 2, while a letter weighs 1. For example, 6 CJK
	                // characters give 18 - 6 = 12 and pass, but 7 give 21 - 7 = 14 and trigger
	                // trimming.
	                Pattern p = Pattern.compile("[\u4e00-\u9fa5]+");
	        		for(int i = 0 ; i < temp.length(); i++)  //双字节字符占两个字符  
	        		{			
	        			String ss = temp.toString().substring(i,i+1);			
	        			Matcher m = p.matcher(ss);			
	        			if(m.matches())			
	        			{				
	        				number ++;						
	        			}		
	        		}
	                if ((temp.toString().getBytes().length -number)  > 12) {
	                    // Removes the one character just before the cursor, writes the text back
	                    // into the field and restores the cursor position, so typing continues
	                    // from the same place.
	                    s.delete(selectionStart -1, selectionEnd);
	                    int tempSelection = nickname.getSelectionStart();
	                    nickname.setText(s);
	                    nickname.setSelection(tempSelection);
	                   Toast.makeText(RegistInfoSet.this, "昵称仅支持1-12个字符，限中文、字母", Toast.LENGTH_SHORT).show();
	                }
	            }
	        });
	      // Both views share onFocusChange below, which picks the checks to run by view id.
	      complete.setOnFocusChangeListener(this);
	      password.setOnFocusChangeListener(this);
	      
	        slipButton.SetOnChangedListener(new PwdSlipButton.OnChangedListener() {			
				@Override
				public void OnChanged(boolean CheckState) {
					ItktLog.i("----------->"+CheckState);
					passwordStr = password.getText().toString().trim();
					// A checked button masks the password and an unchecked one shows it as plain
					// text; in both cases the cursor is then moved to the end of the trimmed text.
					if(CheckState)
					{
						password.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
						password.setSelection(passwordStr.length()) ; 
					}
					else
					{
						password.setInputType(InputType.TYPE_CLASS_TEXT);
						password.setSelection(passwordStr.length()) ; 
					}
				}
			});
	      
	      complete.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					nicknameStr = nickname.getText().toString().trim();
					passwordStr = password.getText().toString().trim();
			    	try {
						validNickname = ValidUtil.validNickName(nicknameStr);
						validPassword = ValidUtil.validPassword(passwordStr);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
			    	// Only the first failing field gets its message, nickname before password, and
			    	// the other label keeps whatever it last showed.
			    	if(!TextUtil.stringIsNull(validNickname)){
			    		limitNickname.setText(validNickname);
			    	}
			    	else if(!TextUtil.stringIsNull(validPassword)){
			    		limitPwd.setText(validPassword);
			    	}
			    	else{
			    		limitNickname.setText("");
			    		limitPwd.setText("");
			    		// With both values already valid, these calls repeat the checks and clear
			    		// both labels before the request is sent.
			    		validNickname(nicknameStr);
			    		validPwd(passwordStr);
			    		String message = "正在注册...";
						new ItktAsyncTaskWithDialog<Void, Void, RegistVo>( message, true, false) {

							@Override
							public RegistVo before(Void... params) throws Exception {

								// usernameStr is the "username" extra from the starting intent,
								// and it is null if the intent did not carry that extra.
								return RemoteImpl.getInstance().regist(usernameStr, nicknameStr,passwordStr);
							}

							@Override
							public void after(RegistVo result) {

								// A null result and an exception both show the generic failure
								// text, while a non-zero code shows the server's own message.
								if (result == null) {
									showShortToastMessage(getResources().getString(R.string.registe_fail));
								} else if (result.getCode() != 0) {
									showShortToastMessage(result.getMessage());
								} else {
									FlyApplication.userId = result.getId();
									SharedPreferenceUtil.saveString(FlyApplication.context, "id",result.getId());
									SharedPreferenceUtil.saveString(FlyApplication.context, "username",result.getUsername());
									SharedPreferenceUtil.saveString(FlyApplication.context, "nickname",result.getNickname());
									SharedPreferenceUtil.saveString(FlyApplication.context, "score",result.getScore());
									Intent intent = new Intent(RegistInfoSet.this,PersonalInfoSet.class);
									startActivity(intent);
									finish();
									popAllActivityExceptOne(RegistInfoSet.this.getClass());

								}
							}

							@Override
							public void exception() {
								showShortToastMessage(getResources().getString(R.string.registe_fail));
							}

						}.execute();
			    	}
				}
			});
	}
	
	/**
	 * Unlike validNickname(), the result goes into a local variable, so the validPassword field
	 * keeps the value set by the click handler.
	 */
	protected void validPwd(String password) {
		String validPassword = ValidUtil.validPassword(password);
    	if(!TextUtil.stringIsNull(validPassword)){
    		limitPwd.setText(validPassword);
    	} else{
    		limitPwd.setText("");
    	}
	}
	
	
	/**
	 * Writes the shared validNickname field as well as the label; an encoding exception is only
	 * printed and leaves the label unchanged.
	 */
	protected void validNickname(String nickname) {
		try {
			validNickname = ValidUtil.validNickName(nickname);
	    	if(!TextUtil.stringIsNull(validNickname)){
	    		limitNickname.setText(validNickname);
	    	} else{
	    		limitNickname.setText("");
	    	}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		RegistInfoSet.this.finish();
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// hasFocus is not read, so each check runs both when a view gains focus and when it loses
		// it. Focus moving on or off the password field checks only the nickname, while the finish
		// button checks both fields.
		switch(v.getId()){
			case R.id.edit_regist_nickname:;break;
			case R.id.edit_regist_pwd:
		    	nicknameStr = nickname.getText().toString().trim();
		    	validNickname(nicknameStr);
		    	break;
			case R.id.regist_finish_tv:
				nicknameStr = nickname.getText().toString().trim();
		    	validNickname(nicknameStr);
		    	passwordStr = password.getText().toString().trim();
		    	validPwd(passwordStr);
		    	break;
		}
	}	
	
}
