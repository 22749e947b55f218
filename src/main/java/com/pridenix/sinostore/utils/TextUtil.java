package com.pridenix.sinostore.utils;

/**
 * 文本工具：应用的 TextUtil 加上 isZeroOrNull。
 */
public class TextUtil extends com.pridenix.ningxia.utils.TextUtil {

	/** null、空串或 "0" */
	public static boolean isZeroOrNull(String str) {
		return stringIsNull(str) || "0".equals(str);
	}
}
