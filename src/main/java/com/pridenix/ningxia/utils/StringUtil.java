/*
 * Null-tolerant string checks; unlike TextUtil.stringIsNull, whitespace is not treated as empty
 * here.
 */
package com.pridenix.ningxia.utils;

/**
 * 字符串工具
 */
public class StringUtil {

	/** 两个字符串是否相同，两者都为 null 也算相同 */
	public static boolean equals(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	/** null 或长度为0 */
	public static boolean isNullOrEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
