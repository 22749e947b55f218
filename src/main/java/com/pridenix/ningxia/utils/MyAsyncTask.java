/*
 * Dialog task whose dialog is shown on the context given at construction instead of the current
 * top activity; a non-activity context simply gets no dialog.
 */
package com.pridenix.ningxia.utils;

import android.content.Context;

import com.pridenix.ningxia.thread.ItktAsyncTaskWithDialog;

/**
 * 使用传入 Context 的异步任务；showDialog 为 true 且 Context 是界面时显示等待框
 */
public abstract class MyAsyncTask<Params, Progress, Result> extends ItktAsyncTaskWithDialog<Params, Progress, Result> {

	private final Context context;

	public MyAsyncTask(Context context, boolean showDialog) {
		super(null, showDialog, true);
		// Held for the task object's lifetime, so an activity passed here stays referenced while
		// the task is.
		this.context = context;
	}

	@Override
	protected Context getDialogContext() {
		return context;
	}
}
