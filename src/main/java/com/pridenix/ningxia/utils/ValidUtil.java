/*
 * Input checks that each return an empty string when the input is valid, or a ready-to-show
 * Chinese message otherwise, testing for emptiness before the pattern. Only the name and URL
 * checks trim first. Leading or trailing spaces therefore make the phone, password, code and email
 * checks fail, and they count toward the nickname length.
 */
package com.pridenix.ningxia.utils;

import java.io.UnsupportedEncodingException;

/**
 * 输入校验：合法时返回 ""，否则返回提示信息
 */
public class ValidUtil {

	/** 手机号：13x、14x、15x（154除外）、18x 开头的11位数字 */
	private static final String PHONE_RULE = "^((14[0-9])|(13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$";
	/** 密码：6-18位字母、数字 */
	private static final String PASSWORD_RULE = "^[A-Za-z0-9]{6,18}$";
	/** 姓名：中文或英文字母 */
	private static final String NAME_RULE = "^[\u4e00-\u9fa5A-Za-z ]+$";
	/** 验证码：4-6位数字 */
	private static final String CHECK_CODE_RULE = "^\\d{4,6}$";
	private static final String EMAIL_RULE = "^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$";
	private static final String URL_RULE = "^(?i)(https?|ftp)://\\S+$";
	/** 昵称最大长度，一个汉字算两个字符 */
	private static final int NICKNAME_MAX = 12;

	public static String validPhone(String phone) {
		if (StringUtil.isNullOrEmpty(phone)) {
			return "请输入手机号码";
		}
		if (!phone.matches(PHONE_RULE)) {
			return "请输入正确的手机号码";
		}
		return "";
	}

	public static String validPassword(String password) {
		if (StringUtil.isNullOrEmpty(password)) {
			return "请输入密码";
		}
		if (!password.matches(PASSWORD_RULE)) {
			return "密码仅支持6-18位字母、数字";
		}
		return "";
	}

	public static String validName(String name) {
		if (name == null || name.trim().length() == 0) {
			return "请输入姓名";
		}
		// The trimmed name is matched, so outer spaces pass, and the pattern also allows spaces
		// inside the name.
		if (!name.trim().matches(NAME_RULE)) {
			return "姓名只能由中文或英文字母组成";
		}
		return "";
	}

	public static String validCheckCode(String code) {
		if (StringUtil.isNullOrEmpty(code)) {
			return "请输入验证码";
		}
		if (!code.matches(CHECK_CODE_RULE)) {
			return "请输入正确的验证码";
		}
		return "";
	}

	public static String validEmail(String email) {
		if (StringUtil.isNullOrEmpty(email)) {
			return "请输入邮箱";
		}
		if (!email.matches(EMAIL_RULE)) {
			return "请输入正确的邮箱地址";
		}
		return "";
	}

	public static String validUrl(String url) {
		if (url == null || url.trim().length() == 0) {
			return "网址为空";
		}
		if (!url.trim().matches(URL_RULE)) {
			return "不是有效的网址";
		}
		return "";
	}

	/**
	 * 昵称：不能为空，最多12个字符（按GBK字节数计，一个汉字算两个）
	 */
	public static String validNickName(String nickName) throws UnsupportedEncodingException {
		if (StringUtil.isNullOrEmpty(nickName)) {
			return "请输入昵称";
		}
		// GBK encodes each Chinese character as two bytes and each ASCII letter as one, so six
		// Chinese characters or twelve letters fit. For example, three Chinese characters plus
		// seven letters make 13 bytes and fail.
		if (nickName.getBytes("GBK").length > NICKNAME_MAX) {
			return "昵称最多12个字符（6个汉字）";
		}
		return "";
	}
}
