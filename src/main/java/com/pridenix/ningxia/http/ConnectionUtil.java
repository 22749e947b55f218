/*
 * Sends HTTP requests to a fixed base address with Apache HttpClient and returns the response body
 * as UTF-8 text. send resolves the URL and an optional cache file name. httpRequest then either
 * runs a GET itself or builds a form-encoded POST and passes it to execute, which sends it through
 * executeLoad. Only a 200 status yields a body. Any other status, or a body that
 * TextUtil.stringIsNull rejects, ends in NoDataException. When a cache file name is given, the
 * body is written through LocalCache before it is returned.
 */
package com.pridenix.ningxia.http;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.pridenix.ningxia.exception.NoDataException;
import com.pridenix.ningxia.utils.FileLocalCache;
import com.pridenix.ningxia.utils.ItktLog;
import com.pridenix.ningxia.utils.LocalCache;
import com.pridenix.ningxia.utils.TextUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * 功  能：请求接口
 */
public class ConnectionUtil {

	private static final String CONNECTION_JSON = "json";
	private static final String APP_JSON = "APPLICATION/JSON";
	private static final String UTF8 = "UTF-8";
	private static Date serverDate; // 服务器时间

	public static final String DUMPLING_LOGIN_URL = "http://mobile.example/app";
	public static final String PORTAL_CONTACTS = "http://portal.example/contact?phone=";
	public static final String PORTAL_ENTRY = "http://portal.example/meeting/?phone=";
	public static final String PORTAL_VAILED = "http://portal.example/contact/api/?phone=";

	public static Date getServerDate() {
		return serverDate;
	}


	public static String localUrl = "http://mobile.example";//移动端
	/**
	 * This is built once when the class initialises, so assigning localUrl later does not change
	 * URL or MicDoorAdress.
	 */
	public static final String URL = localUrl + "/app/?";
	public static final String MicDoorAdress = localUrl;
	private static final String RESPONSE_STATUS = "响应状态码：";

	/**
	 * 消息框提示
	 * **/
	public static final String REQUEST_ERROR = "请求数据失败";
	private static final String REQUEST_URL = "请求：URL:-->:";

	/**
	 * Appends function only when it is non-blank, so "login" gives URL + "login" and null or "  "
	 * gives the bare URL.
	 */
	private static String getUrl(String function) {
		String url = URL;
		if (function != null && !function.trim().equals("")) {
			url += function;
		}
		url.trim();
		return url;
	}

	/**
	 * Joins only the map's values, in its iteration order, and ignores the keys. A null or empty
	 * map gives "".
	 */
	private static String getCacheFileName(Map<String, Object> paramMap) {
		StringBuffer sb = new StringBuffer();
		if (paramMap != null) {
			for (String key : paramMap.keySet()) {
				sb.append(paramMap.get(key));
			}
		}
		return sb.toString();
	}

	/**
	 * 接口请求公共方法方法
	 * 
	 * @param isCache
	 *            是否保存本地
	 * @param path
	 *            后台方法名称
	 * @param paramMap
	 *            参数
	 * @return 返回信息
	 * @throws Exception
	 */
	public static String send(boolean isCache, String path, String type, Map<String, Object> paramMap) throws Exception {
		String resquestUrl = getUrl(path);
		ItktLog.e("请求：URL:-->:---" + type + "---" + isCache + "---" + resquestUrl);

		String fileName = null;
		// A null file name means httpRequest writes no cache file.
		if (isCache) {
			fileName = LocalCache.getFileName(resquestUrl, paramMap);
		}
		// The map is serialised for logging here, before httpRequest, because the POST branch
		// clears the caller's map.
		String p = JSON.toJSONString(paramMap);
		System.out.println("请求信息：" +p);
		return httpRequest(resquestUrl, type, paramMap, fileName);

	}

	/**
	 * 接口请求公共方法方法
	 * 
	 * @return 返回信息
	 * @throws Exception
	 */
	public static String send(String resquestUrl, String type, Map<String, Object> paramMap) throws Exception {
		ItktLog.e("请求：URL:-->:---" + type + "---" + resquestUrl);
		String fileName = null;
		String p = JSON.toJSONString(paramMap);
		System.out.println("请求信息：" +p);
		return httpRequest(resquestUrl, type, paramMap, fileName);

	}

	/**
	 * get 请求 获取Json 封装数据
	 * **/
	private static String httpRequest(String resquestUrl, String type, Map<String, Object> paramMap, String fileName) throws Exception {
		String key = null;
		String result = null;
		// The GET branch ignores paramMap and uses its own client, so it does not get the
		// Accept-Charset header that executeLoad adds.
		if ("get".equalsIgnoreCase(type)) {
			HttpGet request = new HttpGet(resquestUrl);
			HttpResponse response = new DefaultHttpClient().execute(request);
			// For a non-200 status result stays null, and the check below turns that into
			// NoDataException.
			if (response.getStatusLine().getStatusCode() == 200) {
				result = EntityUtils.toString(response.getEntity(), UTF8);
			}
			ItktLog.e("get 返回数据：" + result);
		} else {
			// 请求对象，封装请求的URL地址
			HttpPost httpRequest = new HttpPost(resquestUrl);
			try {
				// 封装POST方式的传参数据
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				if (paramMap != null) {
					for (String s : paramMap.keySet()) {
						key = s;
						ItktLog.e("key:" + key + ", value:" + paramMap.get(key));
						// A null map value is still sent as a pair, with a null value.
						nameValuePairs.add(new BasicNameValuePair(key, (paramMap.get(key) == null ? null : paramMap.get(key).toString())));
					}
					// Empties the caller's map after copying it, so the same map cannot be reused
					// for another request.
					paramMap.clear();
				}
				httpRequest.setEntity(new UrlEncodedFormEntity(nameValuePairs, UTF8));
				// execute gets a null file name, so the cache write happens once, below, and not
				// inside execute.
				result = execute(httpRequest, null);
			} catch (Exception e) {
				e.printStackTrace();
				throw e;
			}

		}
		if (TextUtil.stringIsNull(result)) {
			throw new NoDataException("request not data :" + resquestUrl);
		}
		if (fileName != null) {
			LocalCache.writeFileCache(fileName, result);
		}
		return result;
	}

	/**
	 * 请求网络
	 * 
	 * @throws Exception
	 */
	private static String execute(HttpUriRequest request, String fileName) throws Exception {
		long startTime = System.currentTimeMillis();
		String result = null;
		InputStream is = null;
		try {
			HttpResponse response = executeLoad(request);
			if (response != null) {
				// 判断请求是否成功
				int statusCode = response.getStatusLine().getStatusCode();
				ItktLog.d(RESPONSE_STATUS + statusCode);
				// Only SC_OK is handled. Any other status falls through with result still null.
				switch (statusCode) {
				case HttpStatus.SC_OK:
					result = EntityUtils.toString(response.getEntity(), UTF8);
					Log.e("result-->", result);
					break;
				}
			}
		} finally {
			FileLocalCache.closeInputStream(is);
		}
		long endTime = System.currentTimeMillis();
		String time = "请求：Time:" + (endTime - startTime) + "-->:" + String.valueOf(request.getURI());
		ItktLog.d(time);
		if (TextUtil.stringIsNull(result)) {
			throw new NoDataException("request not data :" + String.valueOf(request.getURI()));
		}
		if (fileName != null) {
			LocalCache.writeFileCache(fileName, result);
		}
		return result;
	}

	/** POST请求 **/
	public static String post(String path, Map<String, Object> paramMap) throws Exception {
		String key;
		ItktLog.e(REQUEST_URL + path);
		String url = URL + path;
		// 请求对象，封装请求的URL地址
		HttpPost httpost = new HttpPost(url);
		// 封装POST方式的传参数据
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		if (paramMap != null) {
			for (String s : paramMap.keySet()) {
				key = s;
				ItktLog.e("key:" + key + ", value:" + paramMap.get(key));
				nameValuePairs.add(new BasicNameValuePair(key, (paramMap.get(key) == null ? null : paramMap.get(key).toString())));
			}
			paramMap.clear();
		}

		httpost.setEntity(new UrlEncodedFormEntity(nameValuePairs, UTF8));
		return execute(httpost, null);
	}

	/** POST请求 **/
	public static String post(String path, String json) throws Exception {
		String url = URL + path;
		HttpPost httpost = new HttpPost(url);
		ItktLog.d("json==>" + json);
		StringEntity se = new StringEntity(json, UTF8);
		httpost.setEntity(se);
		httpost.setHeader(CONNECTION_JSON, APP_JSON);
		httpost.setHeader("Content-Type", APP_JSON);
		Log.e("url==>", URL);
		Log.e("post-->", json);
		return execute(httpost, null);
	}

	private static final String ACCEPT = "Accept-Charset";
	private static final String UTF8_ES = "UTF-8,*";

	/**
	 * Adds Accept-Charset to the caller's request object and creates a new DefaultHttpClient for
	 * every call.
	 */
	public static HttpResponse executeLoad(HttpUriRequest request) throws Exception {
		request.addHeader(ACCEPT, UTF8_ES);
		HttpResponse response = new DefaultHttpClient().execute(request);
		return response;
	}
}
