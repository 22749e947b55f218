/*
 * A base for the shake screens that looks up the optional reLoadTv after each setContentView. It
 * hides that view when loading is done and shows it when the parent's showReLoading runs. A layout
 * without it leaves the field null, and both steps then do only the parent's work.
 */
package com.pridenix.shakeprize.activity.base;

import android.view.View;

import com.pridenix.shakeprize.R;

/**
 * 摇一摇模块界面基类：使用主程序的标题栏模板；布局中有 reLoadTv 时，加载失败显示它，点击可重新加载
 */
public abstract class AbstractActivity extends com.pridenix.ningxia.frame.AbstractActivity {

	/** 重新加载，布局中没有时为 null */
	protected View reLoadTv;

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		reLoadTv = findViewById(R.id.reLoadTv);
	}

	/** 加载完成：关闭等待框，隐藏重新加载 */
	protected void dismisLoading() {
		dismissWaitingDialog();
		if (reLoadTv != null) {
			reLoadTv.setVisibility(View.GONE);
		}
	}

	@Override
	protected void showReLoading() {
		super.showReLoading();
		if (reLoadTv != null) {
			reLoadTv.setVisibility(View.VISIBLE);
		}
	}
}
