/*
 * Base screen for the app. It registers each screen with FlyUtil, can wrap content in a title-bar
 * template, and keeps at most one waiting dialog per screen. onCreate builds the template and
 * wires the back button; the setContentView overrides then send later layouts into the template
 * body. A static list shared by every screen records the screens of a flow so they can be closed
 * together. The inner task classes bind a dialog-backed AsyncTask to the enclosing screen's
 * dialog.
 */
package com.pridenix.ningxia.frame;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pridenix.ningxia.R;
import com.pridenix.ningxia.utils.FlyUtil;
import com.pridenix.ningxia.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 界面基类。isTemplate 为 true（默认）时在 onCreate 中加载带标题栏的模板，
 * setContentView 的内容放到标题栏下方；子类要在 super.onCreate 之前设置 isTemplate。
 */
public abstract class AbstractActivity extends FragmentActivity {

	/** 登录界面的 action */
	private static final String ACTION_LOGIN = "com.pridenix.ningxia.Login";

	/** 注册、找回密码等流程中打开的界面，流程结束时一起关闭 */
	private static final List<Activity> pushedActivities = new ArrayList<Activity>();

	/** 是否使用标题栏模板 */
	protected boolean isTemplate = true;
	protected boolean finishAnim;
	protected Activity mActivity;

	protected View titleRelativeLayout;
	protected TextView titleView;
	/** 返回，默认关闭当前界面 */
	protected View templateButtonLeft;
	protected Button templateButtonRight;
	protected ImageView microButtonRight;
	/** 模板中放内容的容器 */
	private FrameLayout templateBody;

	private ProgressDialog waitingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		FlyUtil.addAppActivity(this);
		if (isTemplate) {
			// Goes straight to the framework so the template becomes the window content. Later
			// setContentView calls from subclasses then fill templateBody instead of replacing the
			// template.
			super.setContentView(R.layout.abstract_template);
			titleRelativeLayout = findViewById(R.id.template_title_bar);
			titleView = (TextView) findViewById(R.id.template_title);
			templateButtonLeft = findViewById(R.id.title_but_left);
			templateButtonRight = (Button) findViewById(R.id.title_but_right);
			microButtonRight = (ImageView) findViewById(R.id.mico_but_right);
			templateBody = (FrameLayout) findViewById(R.id.template_body);
			templateButtonLeft.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
	}

	@Override
	public void setContentView(int layoutResID) {
		// templateBody is null when isTemplate was false at onCreate, or before onCreate ran; in
		// that case the layout replaces the whole window. Otherwise the previous body is removed
		// first, so a second call swaps the content rather than stacking it.
		if (isTemplate && templateBody != null) {
			templateBody.removeAllViews();
			getLayoutInflater().inflate(layoutResID, templateBody, true);
		} else {
			super.setContentView(layoutResID);
		}
	}

	@Override
	public void setContentView(View view) {
		if (isTemplate && templateBody != null) {
			templateBody.removeAllViews();
			// The view always fills the template body, whatever layout params it carried.
			templateBody.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		} else {
			super.setContentView(view);
		}
	}

	@Override
	protected void onDestroy() {
		// Closes the dialog before the window goes away and removes this screen from both
		// registries, so a finished screen stays in neither list.
		dismissWaitingDialog();
		pushedActivities.remove(this);
		FlyUtil.removeAppActivity(this);
		super.onDestroy();
	}

	public void showShortToastMessage(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	/** 请求没有结果：关闭等待框，提示重新加载 */
	protected void showReLoading() {
		dismissWaitingDialog();
		showShortToastMessage("加载失败，请稍后重新加载");
	}

	private void showWaitingDialog(String message, boolean cancelable, AsyncTask<?, ?, ?> task) {
		// Dismisses any earlier dialog first, so each screen tracks one waiting dialog at a time.
		dismissWaitingDialog();
		waitingDialog = com.pridenix.ningxia.thread.ItktAsyncTaskWithDialog.show(this, message, cancelable, task);
	}

	protected void dismissWaitingDialog() {
		// Clearing the field afterwards lets showWaitingDialog, showReLoading and onDestroy each
		// call this in any order.
		com.pridenix.ningxia.thread.ItktAsyncTaskWithDialog.dismiss(waitingDialog);
		waitingDialog = null;
	}

	/**
	 * 已登录返回 true；未登录时打开登录界面并返回 false
	 */
	protected boolean isLoginIntentLoginActivity() {
		// A non-empty FlyApplication.userId counts as logged in. Otherwise the login screen is
		// started by its action string alone, so some activity must declare that action in an
		// intent filter.
		if (!StringUtil.isNullOrEmpty(FlyApplication.userId)) {
			return true;
		}
		startActivity(new Intent(ACTION_LOGIN));
		return false;
	}

	/** 记录流程中的界面，见 popAllActivityExceptOne */
	protected void pushActivity(Activity activity) {
		// Adding a screen that is already listed is ignored, so each screen appears in the list
		// once.
		if (!pushedActivities.contains(activity)) {
			pushedActivities.add(activity);
		}
	}

	/** 关闭记录的界面，cls 类的除外 */
	protected void popAllActivityExceptOne(Class<?> cls) {
		// Iterates over a copy because entries are removed inside the loop; removing from the list
		// itself during iteration would throw ConcurrentModificationException. Matching is by
		// exact class, so a subclass of cls is still closed.
		for (Activity activity : new ArrayList<Activity>(pushedActivities)) {
			if (!activity.getClass().equals(cls)) {
				activity.finish();
				pushedActivities.remove(activity);
			}
		}
	}

	/** 取消还没结束的任务 */
	protected void cancelTask(AsyncTask<?, ?, ?> task) {
		// Cancels only a pending or running task; passing true also interrupts the task's thread
		// if it is running.
		if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
			task.cancel(true);
		}
	}

	/**
	 * 带等待框的异步任务，等待框显示在本界面上，dismissWaitingDialog 可关闭它
	 */
	public abstract class ItktAsyncTaskWithDialog<Params, Progress, Result>
			extends com.pridenix.ningxia.thread.ItktAsyncTaskWithDialog<Params, Progress, Result> {

		public ItktAsyncTaskWithDialog() {
		}

		public ItktAsyncTaskWithDialog(String message, boolean showDialog, boolean cancelable) {
			super(message, showDialog, cancelable);
		}

		@Override
		protected void showWaiting(String message, boolean cancelable) {
			// Both hooks go through the enclosing screen, so this task's dialog is the screen's
			// single waitingDialog, and onDestroy closes it too.
			showWaitingDialog(message, cancelable, this);
		}

		@Override
		protected void dismissWaiting() {
			dismissWaitingDialog();
		}
	}

	/**
	 * 异步任务，showDialog 为 true 时显示默认等待框
	 */
	public abstract class ItktOtherAsyncTask<Params, Progress, Result> extends ItktAsyncTaskWithDialog<Params, Progress, Result> {

		public ItktOtherAsyncTask(boolean showDialog) {
			// No message is given, and the user can cancel the dialog.
			super(null, showDialog, true);
		}
	}
}
