/*
 * Wraps one shared asynchronous HTTP client and one synchronous client, so that each screen makes
 * its requests through static helpers that turn the library's callbacks into a single listener
 * call with a RESULTCODE, the request key and the response text. Each helper first checks
 * connectivity and reports NONET without sending anything, then builds the full URL and sends the
 * request, mostly through getAbsoluteUrl. getCacheDataHttp can first answer from an ACache entry
 * stored under the same key. post interprets the server's errcode field. postWithUI and syncPost
 * draw a progress dialog held in one static field that all their requests share.
 */
package com.pridenix.itravel.httputils;

import android.content.Context;
import android.text.TextUtils;

import com.hyphenate.easeui.utils.LogUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pridenix.itravel.application.ACache;
import com.pridenix.itravel.widget.loadingview.SVProgressHUD;

import java.util.HashMap;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;
import org.json.JSONException;
import org.json.JSONObject;

public class MyAsyncHttp {

	protected static final String TAG = "MyAsyncHttp";

	// 异步client端
	private static AsyncHttpClient client = new AsyncHttpClient();

	/**
	 * Library synchronous client: a request sent through it runs its callbacks on the calling
	 * thread before post returns.
	 */
	private static SyncHttpClient syneClient = new SyncHttpClient();

	/**
	 * Created on first use from the application context rather than the caller's context, and kept
	 * for the life of the process.
	 */
	private static ACache mCache;

	/**
	 * One dialog shared by postWithUI and syncPost. onStart creates it when the field is null, and
	 * hindProgress sets the field back to null, so two overlapping requests draw into and dismiss
	 * the same dialog.
	 */
	private static SVProgressHUD mSVProgressHUD;

	static {
		// The timeout applies to each attempt, so a request that keeps failing can take about four
		// timeouts plus the sleeps between retries before onFailure runs.
		client.setTimeout(20 * 1000);
		// 将重连次数设为3次，每次重连前等待默认的 1.5s（超时为上一行的 20s）
		client.setMaxRetriesAndTimeout(3, AsyncHttpClient.DEFAULT_RETRY_SLEEP_TIME_MILLIS);
	}

	/**
	 * Returns the live shared instance, not a copy, so changing its headers or timeouts affects
	 * every helper here.
	 */
	public static AsyncHttpClient getClient() {
		return client;
	}

	/**
	 * Appends the key to a fixed base prefix and logs the result. For example, "user/info" becomes
	 * the base followed by "user/info". The retry and cancel logs call it again only to print the
	 * URL.
	 */
	private static String getAbsoluteUrl(String relativeUrl) {
		String url = "http://app.example/api/mobile/" + relativeUrl;
		LogUtil.e("发送的请求" + url);
		return url;
	}

	/**
	 * 取消当前界面所有的http请求.
	 *
	 * @param context
	 *            该界面的Activity("extends Activity").
	 */
	public static void cancelRequest(Context context) {
		// Only requests started with a Context argument are grouped under it. getCacheDataHttp
		// sends its request without one, so only cancelAllRequest reaches that request.
		client.cancelRequests(context, true);
	}

	/**
	 * 取消所有的请求
	 */
	public static void cancelAllRequest() {
		client.cancelAllRequests(true);
	}

	/**
	 * 枚举型，结果集的结果状态.
	 */
	public enum RESULTCODE {
		/**
		 * LOCAL comes only from the cache in getCacheDataHttp, NONET from the connectivity check,
		 * and ERROR and PARSEERROR only from post's errcode handling.
		 */
		FAILURE, ERROR, LOCAL, SUCCESS, NONET, PARSEERROR
	}

	public interface AsyncCallBackListener {
		/**
		 * resultObj carries the raw response body, the cached text, or a fixed message for NONET
		 * and some failures; urlString is the key or method name the caller passed.
		 */
		public void onAsyncCallBack(RESULTCODE resultcode, String urlString, String resultObj);
	}

	public interface AsyncJSONListener {
		public void onAsyncCallBack(RESULTCODE resultcode, String urlString, JSONObject resultObj);
	}

	public interface AsyncWithProgressListener {
		/**
		 * Receives the byte counts unchanged from the library during upload. The percentage is
		 * left to the implementer.
		 */
		public void onProgress(int bytesWritten, int totalSize);

		public void onAsyncCallBack(RESULTCODE resultcode, String urlString, String resultObj);
	}

	/**
	 * json方式，version 为 1 时先返回本地缓存，有网络时再请求数据.
	 *
	 * @param context
	 * @param urlString
	 * @param mListener
	 *            AsyncCallBackListener
	 */
	public static void getCacheDataHttp(final Context context, String urlString,
			final AsyncCallBackListener mListener, int version) {
		// The cache key is the relative key the caller passed, not the full URL.
		final String url = urlString;
		if (mCache == null) {
			mCache = ACache.get(context.getApplicationContext());
		}

		// Any other version skips the cache read. Even with version 1, an empty or missing entry
		// produces no LOCAL callback.
		if (version == 1) {
			String asString = mCache.getAsString(url);
			if (!TextUtils.isEmpty(asString) && mListener != null) {
				mListener.onAsyncCallBack(RESULTCODE.LOCAL, url, asString);
			}
		}

		// Without a network, the only callback is the LOCAL one above, and with no cache entry the
		// listener is never called.
		if (NetWorkUtils.isNetworkAvailable(context)) {
			// No Context is passed, so this request is not tied to a screen for cancelRequest.
			client.get(getAbsoluteUrl(url), new BaseJsonHttpResponseHandler<JSONObject>() {

				@Override
				protected JSONObject parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
					// Returning null skips JSON parsing, so response is always null and listeners
					// receive only the raw text.
					return null;
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData,
						JSONObject response) {
					if (mListener != null)
						mListener.onAsyncCallBack(RESULTCODE.FAILURE, url, rawJsonData);
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse,
						JSONObject response) {
					LogUtil.e("返回的结果为：" + rawJsonResponse);
					if (mListener != null) {
						// A SUCCESS can follow a LOCAL callback for the same key, so listeners
						// should expect up to two calls per request.
						mListener.onAsyncCallBack(RESULTCODE.SUCCESS, url, rawJsonResponse.toString());
					}
				}
			});
		}
	}

	/**
	 * 获取信息的通用http请求.
	 *
	 * @param url
	 *            需要请求的服务的url.
	 * @param map
	 *            传递的请求参数.
	 * @param listener
	 */
	public static void get(final Context context, HashMap<String, Object> map, String url,
			final AsyncCallBackListener listener) {
		// listener is not null-checked in this and the following helpers, unlike in
		// getCacheDataHttp.
		boolean networkAvailable = NetWorkUtils.isNetworkAvailable(context);
		if (!networkAvailable) {
			// 提示未连接网络...
			listener.onAsyncCallBack(RESULTCODE.NONET, url, "您的网络已网络断开");
			return;
		}
		final String urlString = url;
		// ParamsUtils.buildParams merges map into the relative key before the base prefix is
		// added. The callback still reports the bare url without the parameters.
		client.get(context, getAbsoluteUrl(ParamsUtils.buildParams(url, map)), new TextHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onProgress(int bytesWritten, int totalSize) {
				super.onProgress(bytesWritten, totalSize);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				LogUtil.e("返回的结果为：" + responseString);
				listener.onAsyncCallBack(RESULTCODE.FAILURE, urlString, responseString);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				LogUtil.e("返回的结果为：" + responseString);
				listener.onAsyncCallBack(RESULTCODE.SUCCESS, urlString, responseString.toString());
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}

			@Override
			public void onRetry(int retryNo) {
				LogUtil.e("请求" + getAbsoluteUrl(urlString) + "重连次数——" + retryNo);
				super.onRetry(retryNo);
			}

			@Override
			public void onCancel() {
				LogUtil.e("请求" + getAbsoluteUrl(urlString) + "取消");
				super.onCancel();
			}

		});

	}

	/**
	 * 获取信息的通用http请求,最终解析结果是字符串.
	 *
	 * @param url
	 *            需要请求的服务的url.
	 */
	public static void get(final Context context, String url, final AsyncCallBackListener listener) {
		boolean networkAvailable = NetWorkUtils.isNetworkAvailable(context);
		if (!networkAvailable) {
			// 提示未连接网络...
			listener.onAsyncCallBack(RESULTCODE.NONET, url, "您的网络已网络断开");
			return;
		}

		final String urlString = url;
		// The url is sent unchanged, so callers pass a complete URL. Only the retry and cancel
		// logs add the base prefix.
		client.get(context, urlString, new TextHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onProgress(int bytesWritten, int totalSize) {
				super.onProgress(bytesWritten, totalSize);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				LogUtil.e("失败后返回结果为" + urlString + responseString);
				listener.onAsyncCallBack(RESULTCODE.FAILURE, urlString, responseString);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				LogUtil.e("成功后返回结果为" + urlString + responseString);
				listener.onAsyncCallBack(RESULTCODE.SUCCESS, urlString, responseString);
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}

			@Override
			public void onRetry(int retryNo) {
				LogUtil.e("请求" + getAbsoluteUrl(urlString) + "重连次数——" + retryNo);
				super.onRetry(retryNo);
			}

			@Override
			public void onCancel() {
				LogUtil.e("请求" + getAbsoluteUrl(urlString) + "取消");
				super.onCancel();
			}

		});
	}

	/**
	 * 提交信息的http请求,使用httpclient进行提交.
	 */
	public static void post(final Context context, RequestParams params, String url,
			final AsyncCallBackListener listener) {
		boolean networkAvailable = NetWorkUtils.isNetworkAvailable(context);
		if (!networkAvailable) {
			// 提示未连接网络...
			listener.onAsyncCallBack(RESULTCODE.NONET, url, "您的网络已网络断开");
			return;
		}
		final String urlString = url;
		// Delivers results according to the errcode field in the body, not only the HTTP status.
		client.post(context, getAbsoluteUrl(urlString), params, new TextHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onProgress(int bytesWritten, int totalSize) {
				super.onProgress(bytesWritten, totalSize);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				LogUtil.e("返回错误" + responseString + " " + statusCode + "  " + throwable);
				listener.onAsyncCallBack(RESULTCODE.FAILURE, urlString, responseString);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				LogUtil.e("返回数据结果" + responseString);
				LogUtil.e("errorCode" + statusCode);
				try {
					JSONObject jsonObject = new JSONObject(responseString.toString());
					// optString returns an empty string when the key is absent, so a body without
					// errcode is reported as ERROR. For example, {"errcode":0} gives "0" and
					// SUCCESS, while {"errcode":"12"} gives ERROR.
					String optString = jsonObject.optString("errcode");
					if (TextUtils.equals(optString, "0")) {
						listener.onAsyncCallBack(RESULTCODE.SUCCESS, urlString, responseString.toString());
					} else {
						listener.onAsyncCallBack(RESULTCODE.ERROR, urlString, responseString.toString());
					}
				} catch (JSONException e) {
					e.printStackTrace();
					listener.onAsyncCallBack(RESULTCODE.PARSEERROR, urlString, responseString);
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}

			@Override
			public void onRetry(int retryNo) {
				LogUtil.e("请求" + getAbsoluteUrl(urlString) + "重连次数——" + retryNo);
				super.onRetry(retryNo);
			}

			@Override
			public void onCancel() {
				LogUtil.e("请求" + getAbsoluteUrl(urlString) + "取消");
				super.onCancel();
			}

		});
	}

	/**
	 * 提交信息的http请求,使用httpclient进行提交.
	 *
	 * @param params
	 */
	public static void postWithUI(final Context context, RequestParams params, String url,
			final AsyncCallBackListener listener) {

		boolean networkAvailable = NetWorkUtils.isNetworkAvailable(context);
		if (!networkAvailable) {
			// 提示未连接网络...
			listener.onAsyncCallBack(RESULTCODE.NONET, url, "您的网络已网络断开");
			return;
		}

		final String urlString = url;
		client.post(context, getAbsoluteUrl(urlString), params, new TextHttpResponseHandler() {

			@Override
			public void onStart() {

				// Reuses a dialog still shown by another request. Otherwise it builds a new one on
				// this call's context, because hindProgress has cleared the field.
				if (mSVProgressHUD == null) {
					mSVProgressHUD = new SVProgressHUD(context);
				}
				// Resets the bar before showing it, because the progress check in onProgress stops
				// updating once the bar's value equals its maximum.
				mSVProgressHUD.getProgressBar().setProgress(0);
				mSVProgressHUD.showWithProgress("进度 " + 0 + "%", SVProgressHUD.SVProgressHUDMaskType.Gradient);
				super.onStart();

			}

			@Override
			public void onProgress(int bytesWritten, int totalSize) {
				// 传输进度
				// 此处对进度条进行控制，显示的时候，就是当前传输的百分比
				int progress = totalSize > 0 ? (int) (bytesWritten * 100L / totalSize) : 0;
				// Once the bar reaches its maximum, later progress events are ignored, and after
				// hindProgress has cleared the field they are skipped entirely.
				if (mSVProgressHUD != null && mSVProgressHUD.getProgressBar().getMax() != mSVProgressHUD.getProgressBar().getProgress()) {
					mSVProgressHUD.getProgressBar().setProgress(progress);
					mSVProgressHUD.setText("进度 " + progress + "%");
				}
				super.onProgress(bytesWritten, totalSize);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

				listener.onAsyncCallBack(RESULTCODE.FAILURE, urlString, responseString);
				// Dismisses after notifying, whereas onSuccess dismisses first, so a listener may
				// open its own UI before the dialog closes on failure.
				hindProgress();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				LogUtil.e("返回数据结果" + responseString);
				hindProgress();
				listener.onAsyncCallBack(RESULTCODE.SUCCESS, urlString, responseString.toString());
			}

			@Override
			public void onFinish() {
				// hindProgress is called again from onFinish, after success or failure. The
				// isShowing check makes these repeated calls harmless.
				hindProgress();
				super.onFinish();
			}

			@Override
			public void onRetry(int retryNo) {
				// The dialog is closed on the first retry, so the retried attempts run without
				// visible progress.
				hindProgress();
				LogUtil.e("请求" + getAbsoluteUrl(urlString) + "重连次数——" + retryNo);
				super.onRetry(retryNo);
			}

			@Override
			public void onCancel() {
				hindProgress();
				LogUtil.e("请求" + getAbsoluteUrl(urlString) + "取消");
				super.onCancel();
			}

			// Clears the static field as well as the dialog, so the next request builds a fresh
			// dialog on its own context.
			private void hindProgress() {
				if (mSVProgressHUD != null && mSVProgressHUD.isShowing()) {
					mSVProgressHUD.dismissImmediately();
					mSVProgressHUD = null;
				}
			}

		});
	}
	
	/**
	 * 提交信息的http请求,使用同步的httpclient进行提交.
	 *
	 * @param params
	 */
	public static void syncPost(final Context context, RequestParams params, String url,
			final AsyncCallBackListener listener) {

		boolean networkAvailable = NetWorkUtils.isNetworkAvailable(context);
		if (!networkAvailable) {
			// 提示未连接网络...
			listener.onAsyncCallBack(RESULTCODE.NONET, url, "您的网络已网络断开");
			return;
		}

		final String urlString = url;
		// Because SyncHttpClient blocks, syncPost returns only after the listener has run, and the
		// dialog calls run on the caller's thread.
		syneClient.post(context, getAbsoluteUrl(urlString), params, new TextHttpResponseHandler() {

			@Override
			public void onStart() {

				if (mSVProgressHUD == null) {
					mSVProgressHUD = new SVProgressHUD(context);
				}
				mSVProgressHUD.getProgressBar().setProgress(0);
				mSVProgressHUD.showWithProgress("进度 " + 0 + "%", SVProgressHUD.SVProgressHUDMaskType.Gradient);
				super.onStart();

			}

			@Override
			public void onProgress(int bytesWritten, int totalSize) {
				// 传输进度
				// 此处对进度条进行控制，显示的时候，就是当前传输的百分比
				int progress = totalSize > 0 ? (int) (bytesWritten * 100L / totalSize) : 0;
				if (mSVProgressHUD != null && mSVProgressHUD.getProgressBar().getMax() != mSVProgressHUD.getProgressBar().getProgress()) {
					mSVProgressHUD.getProgressBar().setProgress(progress);
					mSVProgressHUD.setText("进度 " + progress + "%");
				}
				super.onProgress(bytesWritten, totalSize);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

				// Hides the server's response body and passes a fixed message instead.
				listener.onAsyncCallBack(RESULTCODE.FAILURE, urlString, "服务器连接失败,请稍后");
				hindProgress();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				LogUtil.e("返回数据结果" + responseString);
				hindProgress();
				listener.onAsyncCallBack(RESULTCODE.SUCCESS, urlString, responseString.toString());
			}

			@Override
			public void onFinish() {
				hindProgress();
				super.onFinish();
			}

			@Override
			public void onRetry(int retryNo) {
				hindProgress();
				LogUtil.e("请求" + getAbsoluteUrl(urlString) + "重连次数——" + retryNo);
				super.onRetry(retryNo);
			}

			@Override
			public void onCancel() {
				hindProgress();
				LogUtil.e("请求" + getAbsoluteUrl(urlString) + "取消");
				super.onCancel();
			}

			private void hindProgress() {
				if (mSVProgressHUD != null && mSVProgressHUD.isShowing()) {
					mSVProgressHUD.dismissImmediately();
					mSVProgressHUD = null;
				}
			}

		});
	}

	/**
	 * 提交信息的http请求,使用httpclient进行提交，通知listener更新进度.
	 *
	 * @param params
	 */
	public static void postWithProgress(final Context context, RequestParams params, String url,
			final AsyncWithProgressListener listener) {

		boolean networkAvailable = NetWorkUtils.isNetworkAvailable(context);
		if (!networkAvailable) {
			// 提示未连接网络...
			listener.onAsyncCallBack(RESULTCODE.NONET, url, "您的网络已网络断开");
			return;
		}

		final String urlString = url;
		client.post(context, getAbsoluteUrl(urlString), params, new TextHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onProgress(int bytesWritten, int totalSize) {
				// Forwards every progress event before calling the library's default handling,
				// with no percentage conversion or dialog.
				listener.onProgress(bytesWritten, totalSize);
				super.onProgress(bytesWritten, totalSize);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

				// As in syncPost, the response body on failure is replaced with a fixed message.
				listener.onAsyncCallBack(RESULTCODE.FAILURE, urlString, "服务器连接失败,请稍后");
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				listener.onAsyncCallBack(RESULTCODE.SUCCESS, urlString, responseString);
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}

			@Override
			public void onRetry(int retryNo) {
				LogUtil.e("请求" + getAbsoluteUrl(urlString) + "重连次数——" + retryNo);
				super.onRetry(retryNo);
			}

			@Override
			public void onCancel() {
				LogUtil.e("请求" + getAbsoluteUrl(urlString) + "取消");
				super.onCancel();
			}
		});
	}

	/***
	 * 旅游服务接口的http请求，请求头中带token.
	 *
	 * @param context
	 * @param params
	 * @param methodName
	 * @param listener
	 */
	public static void postCITS(final Context context, RequestParams params, String methodName,
			final AsyncCallBackListener listener) {
		boolean networkAvailable = NetWorkUtils.isNetworkAvailable(context);
		if (!networkAvailable) {
			// 提示未连接网络...
			listener.onAsyncCallBack(RESULTCODE.NONET, methodName, "您的网络已网络断开");
			return;
		}
		// Every call sends the same constant value under the header name "token".
		String token = "YOUR_TOKEN";
		String tokenid = "token";
		Header[] tokenHeaders = new Header[] { new BasicHeader(tokenid, token) };
		// Uses a different fixed base from getAbsoluteUrl, so the retry and cancel logs below
		// print a URL that differs from the one actually requested.
		String url = "http://203.0.113.10/travel/" + methodName;
		// The null content type lets the library choose the encoding of params. The headers are
		// added to the client's default headers for this request only.
		client.post(context, url, tokenHeaders, params, null, new TextHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onProgress(int bytesWritten, int totalSize) {
				super.onProgress(bytesWritten, totalSize);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				// Reports methodName, not the full URL, as the key, so listeners can tell calls
				// apart by method name.
				listener.onAsyncCallBack(RESULTCODE.FAILURE, methodName, responseString);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				LogUtil.e(methodName + "请求的结果为:" + responseString);
				listener.onAsyncCallBack(RESULTCODE.SUCCESS, methodName, responseString.toString());
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}

			@Override
			public void onRetry(int retryNo) {
				LogUtil.e("请求" + getAbsoluteUrl(methodName) + "重连次数——" + retryNo);
				super.onRetry(retryNo);
			}

			@Override
			public void onCancel() {
				LogUtil.e("请求" + getAbsoluteUrl(methodName) + "取消");
				super.onCancel();
			}
		});
	}

}
