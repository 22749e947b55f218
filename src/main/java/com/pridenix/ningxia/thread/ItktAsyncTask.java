/*
 * Splits an AsyncTask into the ITask hooks. before() runs on the background thread, and
 * onPostExecute then calls after() with its result, or exception() when before() threw.
 */
package com.pridenix.ningxia.thread;

import android.os.AsyncTask;

import com.pridenix.ningxia.frame.ITask;
import com.pridenix.ningxia.utils.ItktLog;

/**
 * 异步任务：后台执行 before()，成功后在主线程调 after()，before() 抛出异常时调 exception()
 */
public abstract class ItktAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result>
		implements ITask<Params, Progress, Result> {

	/** before() 抛出的异常 */
	private Exception error;

	@Override
	protected Result doInBackground(Params... params) {
		try {
			return before(params);
		} catch (Exception e) {
			ItktLog.e("task failed: " + e);
			e.printStackTrace();
			// Kept in a field so onPostExecute, on the main thread, can tell a failure apart from
			// a legitimate null result.
			error = e;
			return null;
		}
	}

	@Override
	protected void onPostExecute(Result result) {
		if (error != null) {
			exception();
		} else {
			after(result);
		}
	}
}
