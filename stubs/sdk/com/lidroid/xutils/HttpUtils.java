/*
 * Stand-in for the mall's xUtils 2 HttpUtils: sends a request with the params in the query
 * string (empty body) over HttpURLConnection on a background thread, and calls the callback back
 * on the main thread: onStart first, then onSuccess with the body, or onFailure.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

	private static final int TIMEOUT = 15000;
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	/**
	 * Here send returns nothing and never calls onLoading. In xUtils, send returns an HttpHandler
	 * that can cancel the request, and progress reaches onLoading.
	 */
	public <T> void send(final HttpRequest.HttpMethod method, String url, RequestParams params,
			final RequestCallBack<T> callBack) {
		String query = params == null ? "" : params.toQueryString();
		final String requestUrl = query.length() == 0 ? url : url + (url.contains("?") ? "&" : "?") + query;
		callBack.setRequestUrl(requestUrl);
		callBack.onStart();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(requestUrl).openConnection();
					conn.setConnectTimeout(TIMEOUT);
					conn.setReadTimeout(TIMEOUT);
					conn.setRequestMethod(method.name());
					if (method == HttpRequest.HttpMethod.POST || method == HttpRequest.HttpMethod.PUT) {
						conn.setDoOutput(true);
						conn.setFixedLengthStreamingMode(0);
						conn.getOutputStream().close();
					}
					final int code = conn.getResponseCode();
					if (code >= 300) {
						conn.disconnect();
						post(callBack, new HttpException(code, "HTTP " + code), "HTTP " + code);
						return;
					}
					InputStream in = conn.getInputStream();
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buf = new byte[4096];
					int n;
					while ((n = in.read(buf)) != -1) {
						out.write(buf, 0, n);
					}
					in.close();
					conn.disconnect();
					@SuppressWarnings("unchecked")
					final T body = (T) out.toString("UTF-8");
					MAIN.post(new Runnable() {
						@Override
						public void run() {
							callBack.onSuccess(new ResponseInfo<T>(code, body));
						}
					});
				} catch (final Exception e) {
					post(callBack, new HttpException(e), String.valueOf(e.getMessage()));
				}
			}
		}).start();
	}

	private static void post(final RequestCallBack<?> callBack, final HttpException error, final String msg) {
		MAIN.post(new Runnable() {
			@Override
			public void run() {
				callBack.onFailure(error, msg);
			}
		});
	}
}
