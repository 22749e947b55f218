/*
 * A shared OkHttp client with 15-second connect and read timeouts that runs GET requests
 * asynchronously. Every outcome is delivered through a main-thread Handler, so callbacks may touch
 * views. A non-2xx status, a network error, or an IOException thrown by the caller's onResponse
 * all reach the caller's onFailure.
 */
package com.pridenix.shakeprize.utils;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * OkHttp 网络请求，回调在主线程中执行
 */
public class OKhttpUtil {

	private static final OkHttpClient client = new OkHttpClient();
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	static {
		client.setConnectTimeout(15, TimeUnit.SECONDS);
		client.setReadTimeout(15, TimeUnit.SECONDS);
	}

	public interface ResponseCallback {
		void onFailure(Request request, IOException e);

		void onResponse(String response) throws IOException;
	}

	/**
	 * 异步 GET 请求；参数 json 未编码时，其中的花括号（URL 中不允许出现）转义后发送
	 */
	public static void enqueue(String url, final ResponseCallback callback) {
		// Only the two brace characters are percent-encoded here; every other character must
		// already be valid in a URL.
		final Request request = new Request.Builder().url(url.replace("{", "%7B").replace("}", "%7D")).build();
		client.newCall(request).enqueue(new Callback() {

			@Override
			public void onFailure(Request request, IOException e) {
				postFailure(callback, request, e);
			}

			@Override
			public void onResponse(Response response) throws IOException {
				if (!response.isSuccessful()) {
					// The unused body is closed before the status is reported, which releases the
					// connection.
					response.body().close();
					postFailure(callback, request, new IOException("Unexpected code " + response));
					return;
				}
				// The body is read on OkHttp's background thread; only the finished string crosses
				// to the main thread.
				final String body = response.body().string();
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						try {
							callback.onResponse(body);
						} catch (IOException e) {
							callback.onFailure(request, e);
						}
					}
				});
			}
		});
	}

	private static void postFailure(final ResponseCallback callback, final Request request, final IOException e) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				callback.onFailure(request, e);
			}
		});
	}
}
