/*
 * Convenience base that keeps the default loading text and a cancelable dialog, so callers only
 * choose whether the dialog is shown.
 */
package com.pridenix.ningxia.thread;

/**
 * 异步任务，showDialog 为 false 时不需要任何界面（Service 中也可使用）
 */
public abstract class ItktOtherAsyncTask<Params, Progress, Result> extends ItktAsyncTaskWithDialog<Params, Progress, Result> {

	public ItktOtherAsyncTask(boolean showDialog) {
		super(null, showDialog, true);
	}
}
