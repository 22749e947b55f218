/*
 * Logs the parameters' query string at info level through xUtils LogUtils, so a request can be
 * inspected while debugging.
 */
package com.pridenix.sinostore.utils;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.util.LogUtils;

/**
 * 调试用：打印请求参数
 */
public class ApiDebugUtil {

	public static void debug(RequestParams params) {
		LogUtils.i("params: " + params.toQueryString());
	}
}
