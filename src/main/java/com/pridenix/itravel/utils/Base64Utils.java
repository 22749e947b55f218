package com.pridenix.itravel.utils;

import android.util.Base64;

import java.nio.charset.Charset;

public class Base64Utils {

	/** UTF-8 text in Base64 (Android's default form, broken into lines of 76). */
	public static String getBase64(String text) {
		return Base64.encodeToString(text.getBytes(Charset.forName("UTF-8")), Base64.DEFAULT);
	}
}
