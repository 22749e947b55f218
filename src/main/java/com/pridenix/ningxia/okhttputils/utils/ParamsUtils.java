package com.pridenix.ningxia.okhttputils.utils;

import com.pridenix.itravel.utils.AppUtils;
import com.pridenix.itravel.utils.Base64Utils;

import java.util.HashMap;
import java.util.Map;

/** The request URLs of the OkHttp screens, encoded as the itravel ParamsUtils encodes them. */
public class ParamsUtils {

	/** api followed by the parameters as Base64 JSON; api alone when params is null. */
	@SuppressWarnings("unchecked")
	public static String buildParams(String api, Map<String, ?> params) {
		return com.pridenix.itravel.httputils.ParamsUtils.buildParams(api, (Map<String, Object>) params);
	}

	/** Adds the request time, in seconds, under "timestamp". */
	public static void buildTimeStamp(HashMap<String, Object> params) {
		params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
	}

	/** The password as it is sent: Base64 of its UTF-8 text, on one line, as the rest of the URL (the server keeps it so). */
	public static String buildParamsNew(String password) {
		return AppUtils.checkURL(Base64Utils.getBase64(password));
	}
}
