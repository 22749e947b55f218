package com.pridenix.itravel.utils;

/** Numbers from the server's strings, with a fallback for what is no number. */
public class FormartUtil {

	public static int StringToInt(String value, int defaultValue) {
		try {
			return Integer.parseInt(value.trim());
		} catch (RuntimeException e) {
			return defaultValue;
		}
	}

	public static long StringToLong(String value, long defaultValue) {
		try {
			return Long.parseLong(value.trim());
		} catch (RuntimeException e) {
			return defaultValue;
		}
	}
}
