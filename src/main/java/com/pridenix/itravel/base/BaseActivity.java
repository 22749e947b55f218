/*
 * onCreate prepares a context and the "userLogin" preferences; setContentView(int) binds
 * ButterKnife views and then calls onInit; a single reusable ProgressDialog backs the loading
 * helpers.
 */
package com.pridenix.itravel.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;

import com.pridenix.itravel.application.SharePreferenceUtil;

/**
 * Base screen of the itravel screens. onInit() runs once the content is set and bound, from
 * setContentView(int); a screen that sets no content (FlushActivity) never gets it.
 */
public abstract class BaseActivity extends AppCompatActivity {

	protected SharePreferenceUtil mSpUtil;
	protected Context mContext;
	private ProgressDialog mProgress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// Ready before onInit as long as the subclass calls super.onCreate before setContentView.
		mSpUtil = new SharePreferenceUtil(this, "userLogin");
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Binding must follow the layout, and onInit runs after binding so the bound fields are
		// already filled.
		ButterKnife.bind(this);
		onInit();
	}

	protected abstract void onInit();

	public void showLoading() {
		showSweetProgress("加载中...", true);
	}

	public void hideLoading() {
		hidingSweetProgress();
	}

	public void showSweetProgress(String msg, boolean cancelable) {
		// One dialog is made lazily and reused; each call only changes its message and cancelable
		// flag.
		if (mProgress == null) {
			mProgress = new ProgressDialog(this);
		}
		mProgress.setMessage(msg);
		mProgress.setCancelable(cancelable);
		mProgress.show();
	}

	public void hidingSweetProgress() {
		if (mProgress != null && mProgress.isShowing()) {
			mProgress.dismiss();
		}
	}

	public void startActivity(Class<?> cls) {
		startActivity(new Intent(this, cls));
	}

	/** 隐藏软键盘 */
	public void dismissSoftKeyboard() {
		// peekDecorView is null before the window has a decor, and then nothing is hidden.
		View view = getWindow().peekDecorView();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
}
