/*
 * A settings screen whose clickable rows are all routed to one onClick handler. Only three rows
 * act: back closes the screen, the cache row shows a confirmation dialog with the current cache
 * size and clears the cache on confirm, and the exit row logs out. Logout shows a progress
 * indicator, uploads an empty device code for the current user, then logs out of the chat service.
 * On success it clears preferences, opens the login screen and pops the activity stack; on error
 * it only hides the progress indicator.
 */
package com.pridenix.itravel.ui.utils;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.EMCallBack;
import com.hyphenate.easeui.utils.LogUtil;
import com.loopj.android.http.RequestParams;
import com.pridenix.itravel.application.ActivitiesStack;
import com.pridenix.itravel.base.BaseActivity;
import com.pridenix.itravel.httputils.MyAsyncHttp;
import com.pridenix.itravel.im3.EMHelper;
import com.pridenix.itravel.ui.login.LoginActivity;
import com.pridenix.itravel.utils.CacheClearUtil;
import com.pridenix.ningxia.R;

/**
 * 设置
 */
public class SettingMessageActivity extends BaseActivity {



	@Override
	protected void onInit() {
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_private_setting);
		// Binding must come after setContentView because the views are looked up in the window's
		// content.
		ButterKnife.bind(this);
	}

	/**
	 * Nine ids are bound, but only mBackBtn, mClearLayout and mOutApp have cases. The rest fall to
	 * default and do nothing.
	 */
	@OnClick({R.id.mBackBtn, R.id.mAddressLayout, R.id.mPasswordLayout, R.id.mCommentLayout, R.id.mHelpLayout, R.id.mServiceLayout, R.id.mClearLayout, R.id.mUsLayout, R.id.mOutApp})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mBackBtn:
			onBack(v);
			break;
		case R.id.mClearLayout:
			// The size is measured on every click, so the dialog reflects the cache as it is now.
			fileSize = CacheClearUtil.getCachSize(this);
			View mVClear = LayoutInflater.from(this).inflate(R.layout.dialog_layout, null);
			((TextView)mVClear.findViewById(R.id.mContent)).setText("是否清楚缓存"+CacheClearUtil.formetFileSize(fileSize));
			final Dialog mDialog = new Dialog(this, R.style.dialog_default);
			mDialog.setContentView(mVClear);
			// Read after setContentView, because a view inflated with a null root has no layout
			// params until the dialog adds it.
			ViewGroup.LayoutParams layoutParams =  mVClear.getLayoutParams();
			// This is 80% of the screen width, so a 1080-pixel screen gives 864 pixels.
			layoutParams.width = (int) (getResources().getDisplayMetrics().widthPixels*0.8);
			mVClear.setLayoutParams(layoutParams);
			((Button)mVClear.findViewById(R.id.mCancelBtn)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mDialog.dismiss();
				}
			});
			((Button)mVClear.findViewById(R.id.mConfirmBtn)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CacheClearUtil.clearCach(SettingMessageActivity.this);
					mDialog.dismiss();
				}
			});
			mDialog.show();
			break;
		case R.id.mOutApp:
			logoutApp();
			break;
		default:
			break;
		}
	}

	public void onBack(View v){
		this.finish();
	}

	private void logoutApp() {
		showSweetProgress("正在退出", false);
		// Runs before the preferences are cleared, because it reads the user id from mSpUtil. The
		// request is not awaited.
		registerJGId("");
		EMHelper.getInstance().logout(true, new EMCallBack() {
			@Override
			public void onSuccess() {
				// UI work from the logout callbacks is posted to the UI thread with runOnUiThread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						hidingSweetProgress();
						resetAppDatas();
					}
				});
			}

			@Override
			public void onError(int i, String s) {
				// On failure the user stays logged in and remains on this screen.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						hidingSweetProgress();
					}
				});
			}

			@Override
			public void onProgress(int i, String s) {

			}
		});
	}

	private void registerJGId(@NonNull String Devicecode){
		RequestParams params = new RequestParams();
		params.put("user_id",mSpUtil.getUserId());
		params.put("devicecode",Devicecode);
		LogUtil.e("user_id   " + mSpUtil.getUserId() + "   devicecode  " + Devicecode);
		MyAsyncHttp.post(this, params, "common/uploadUser_devicecode",
				new MyAsyncHttp.AsyncCallBackListener() {
					@Override
					public void onAsyncCallBack(MyAsyncHttp.RESULTCODE resultCode, String resultInfo, String jsonData) {
					}
				});
	}

	/**
	 * Clears the stored login data first, then starts the login screen before popping the rest of
	 * the stack.
	 */
	private void resetAppDatas(){
		mSpUtil.clearSharedPreferences();
		startActivity(LoginActivity.class);
        ActivitiesStack.getInstance().popAll(true);
	}
	/**
	 * The last measured cache size, used only to build the confirmation text.
	 */
	private long fileSize; //文件大小




}
