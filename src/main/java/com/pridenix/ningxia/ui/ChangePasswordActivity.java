/*
 * Screen where the user changes their password. It checks the three input fields locally, then,
 * when a network is available, sends a GET request carrying the token, the user id, the encoded
 * old and new passwords and a timestamp. On error code zero it stores the new password locally and
 * closes. The server's description is shown as a toast for every response, success or not.
 */
package com.pridenix.ningxia.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.pridenix.itravel.httputils.NetWorkApi;
import com.pridenix.itravel.httputils.NetWorkUtils;
import com.pridenix.itravel.utils.ToastUtils;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.okhttputils.OkHttpUtils;
import com.pridenix.ningxia.okhttputils.base.HttpObjectResult;
import com.pridenix.ningxia.okhttputils.base.ResponseCallback;
import com.pridenix.ningxia.okhttputils.utils.ParamsUtils;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 修改密码
 */
public class ChangePasswordActivity extends HPTBaseActivity {
	private EditText mOldPwd;
	private EditText mNewPwd;
	private EditText mRePwd;

	public static void start(Activity activity) {
		activity.startActivity(new Intent(activity, ChangePasswordActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewId(R.layout.activity_change_password);
	}

	@Override
	public void initView() {
		setTitle("修改密码");
		mOldPwd = (EditText) findViewById(R.id.mOldPwd);
		mNewPwd = (EditText) findViewById(R.id.mNewPwd);
		mRePwd = (EditText) findViewById(R.id.mRePwd);
		findViewById(R.id.mSureBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changePassword();
			}
		});
	}

	private void changePassword() {
		String oldPwd = mOldPwd.getText().toString().trim();
		String newPwd = mNewPwd.getText().toString().trim();
		// Whitespace-only input counts as empty because the values were trimmed.
		if (TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd)) {
			ToastUtils.showShortToast(R.string.input_pwd_hint);
		} else if (!newPwd.equals(mRePwd.getText().toString().trim())) {
			ToastUtils.showShortToast(R.string.password_different);
		} else if (NetWorkUtils.isNetworkAvailable(this)) {
			showLoading("");
			HashMap<String, Object> params = new HashMap<>();
			params.put("token", mSpUtil.getToken());
			params.put("user_id", mSpUtil.getUserId());
			params.put("oldpassword", ParamsUtils.buildParamsNew(oldPwd));
			params.put("newpassword1", ParamsUtils.buildParamsNew(newPwd));
			// Both new-password fields receive the same encoded value, since the match was already
			// checked above.
			params.put("newpassword2", ParamsUtils.buildParamsNew(newPwd));
			// Runs before buildParams, which receives this same map to build the request URL.
			ParamsUtils.buildTimeStamp(params);
			String url = ParamsUtils.buildParams(NetWorkApi.RESET_PASSWORD, params);
			OkHttpUtils.get().url(url).build().execute(new ResponseCallback<HttpObjectResult<String>>() {
				@Override
				public void onError(Call call, Exception e, int id) {
					// The parent handles the failure first; hiding the loader here keeps it from
					// staying on screen after a request error.
					super.onError(call, e, id);
					hideLoading();
				}

				@Override
				public void onResponse(HttpObjectResult<String> response, int id) {
					hideLoading();
					ToastUtils.showShortToast(response.getErrdesc());
					// Only error code "0" counts as success; the locally saved password is then
					// updated with the trimmed new value.
					if (TextUtils.equals(response.getErrcode(), "0")) {
						mSpUtil.setPassword(newPwd);
						finish();
					}
				}
			});
		}
	}
}
