/*
 * Downloads one image in the background through BitmapUtiles.getNetBitmap and reports it to a
 * callback on the main thread. beforeLoadImage is called first, then afterLoadImage receives the
 * bitmap, or null when the download throws.
 */
package com.pridenix.ningxia.thread;

import android.graphics.Bitmap;

import com.pridenix.ningxia.frame.FlyApplication;
import com.pridenix.ningxia.utils.BitmapUtiles;

/**
 * 下载一张网络图片：execute(url)，结果交给回调，失败时回调 null
 */
public class LoadImgAsyncTask extends ItktAsyncTask<String, Void, Bitmap> {

	public interface LoadImageAsyncTaskCallBack {
		void beforeLoadImage();

		void afterLoadImage(Bitmap bitmap);
	}

	private final LoadImageAsyncTaskCallBack callBack;

	public LoadImgAsyncTask(LoadImageAsyncTaskCallBack callBack) {
		this.callBack = callBack;
	}

	@Override
	protected void onPreExecute() {
		callBack.beforeLoadImage();
	}

	@Override
	public Bitmap before(String... params) throws Exception {
		// Only the first argument is used. A null or empty URL returns null, which reaches
		// afterLoadImage as null too.
		return BitmapUtiles.getNetBitmap(params[0], FlyApplication.context);
	}

	@Override
	public void after(Bitmap result) {
		callBack.afterLoadImage(result);
	}

	@Override
	public void exception() {
		callBack.afterLoadImage(null);
	}
}
