/*
 * Adds address and recipient-name checks to the app's ValidUtil. Each returns an empty string when
 * the input is valid and otherwise a message to show the user.
 */
package com.pridenix.sinostore.utils;

/**
 * 收货地址的输入校验：应用的 ValidUtil（validPhone 等）加上详细地址和收货人。合法时返回 ""，否则返回提示信息。
 */
public class ValidUtil extends com.pridenix.ningxia.utils.ValidUtil {

	public static String validAddress(String address) {
		if (TextUtil.stringIsNull(address)) {
			return "请输入详细地址";
		}
		return "";
	}

	/** 收货人：中文或英文字母 */
	public static String validPostName(String name) {
		if (TextUtil.stringIsNull(name)) {
			return "请输入收货人姓名";
		}
		// A non-blank name is handed to the inherited validName for its character rules.
		return validName(name);
	}
}
