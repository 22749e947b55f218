/*
 * Signs a request by joining its query parameters in insertion order as name=value pairs separated
 * by '&'. It then returns the lowercase hex MD5 of the UTF-8 bytes, so the order of
 * addQueryStringParameter calls changes the sign.
 */
package com.pridenix.sinostore.utils;

import com.lidroid.xutils.http.RequestParams;

import org.apache.http.NameValuePair;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 请求签名：已加入的参数按顺序拼成 name=value&...，取 MD5（小写十六进制）。
 */
public class SignUtil {

	public static String generateSign(RequestParams params) {
		StringBuilder sb = new StringBuilder();
		for (NameValuePair pair : params.getQueryStringParams()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			// A null value still adds its name: a=1 followed by a null b gives a=1&b=.
			sb.append(pair.getName()).append('=').append(pair.getValue() == null ? "" : pair.getValue());
		}
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// Masking to 0..255 with %02x padding makes every byte two characters, so the sign
				// is always 32 characters.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
