/*
 * Adds an optional progress dialog around an ItktAsyncTask. The dialog is shown in onPreExecute
 * and dismissed on both normal completion and cancellation, before the parent callbacks run. It is
 * attached to whatever getDialogContext() returns, which by default is the top unfinished activity
 * tracked by FlyUtil; subclasses may override that. Cancelling the dialog cancels the task, which
 * then ends through onCancelled instead of onPostExecute.
 */
package com.pridenix.ningxia.thread;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.pridenix.ningxia.utils.FlyUtil;

/**
 * 带等待框的异步任务。没有传入 Context，等待框显示在当前最上层的界面上
 */
public abstract class ItktAsyncTaskWithDialog<Params, Progress, Result> extends ItktAsyncTask<Params, Progress, Result> {

	private static final String DEFAULT_MESSAGE = "正在加载...";

	private final String message;
	private final boolean showDialog;
	private final boolean cancelable;
	private ProgressDialog dialog;

	public ItktAsyncTaskWithDialog() {
		this(DEFAULT_MESSAGE, true, true);
	}

	/**
	 * @param message 等待框文字
	 * @param showDialog 是否显示等待框
	 * @param cancelable 等待框能否取消，取消时任务也取消
	 */
	public ItktAsyncTaskWithDialog(String message, boolean showDialog, boolean cancelable) {
		// A null message falls back to the default loading text; subclasses that pass null rely on
		// this.
		this.message = message == null ? DEFAULT_MESSAGE : message;
		this.showDialog = showDialog;
		this.cancelable = cancelable;
	}

	@Override
	protected void onPreExecute() {
		if (showDialog) {
			showWaiting(message, cancelable);
		}
	}

	@Override
	protected void onPostExecute(Result result) {
		if (showDialog) {
			dismissWaiting();
		}
		// Dismissal comes first, so the dialog is already closed when after() or exception() runs.
		super.onPostExecute(result);
	}

	@Override
	protected void onCancelled(Result result) {
		if (showDialog) {
			dismissWaiting();
		}
		super.onCancelled(result);
	}

	/** 显示等待框的界面 */
	protected Context getDialogContext() {
		return FlyUtil.getTopActivity();
	}

	protected void showWaiting(String message, boolean cancelable) {
		// Stores null when there is no usable activity; dismiss() accepts that.
		dialog = show(getDialogContext(), message, cancelable, this);
	}

	protected void dismissWaiting() {
		dismiss(dialog);
		// Cleared so a later dismiss call does nothing and the dialog, with its activity, is no
		// longer referenced.
		dialog = null;
	}

	/**
	 * 在界面上显示等待框，取消等待框时任务也取消；界面不存在或正在关闭时不显示，返回 null
	 */
	public static ProgressDialog show(Context context, String message, boolean cancelable, final AsyncTask<?, ?, ?> task) {
		// Application or service contexts, and activities that are already finishing, get no
		// dialog and a null result.
		if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
			return null;
		}
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(message);
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface d) {
				// Passing true allows the running background thread to be interrupted.
				task.cancel(true);
			}
		});
		dialog.show();
		return dialog;
	}

	public static void dismiss(ProgressDialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			// Dismissing can throw if the dialog's window is no longer attached; that is only
			// logged.
			try {
				dialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
