/*
 * Reads canned JSON text from the app's assets, so parsers can be fed fixed responses instead of
 * server data. Each public getter names one asset file and passes it to textToJson. That helper
 * opens the file through FlyApplication.context and returns the whole file as a string, or null if
 * reading fails. FlyApplication.context must be set before any getter is called. Some getters
 * print caught exceptions and others drop them silently.
 */
package com.pridenix.ningxia.downdata.parse;

import com.pridenix.ningxia.frame.FlyApplication;
import com.pridenix.ningxia.utils.TextUtil;

import java.io.IOException;
import java.io.InputStream;

public class TestJson {

	
	/**
	 * 将json文件转为string
	 * 
	 * @param name
	 * @return
	 */
	private static String textToJson(String name) {
		try {
			
			// The name is used as a path relative to the assets root, with no extension added, so
			// the asset must be stored under exactly this name.
			InputStream is = FlyApplication.context.getAssets().open(name);
			return TextUtil.InputStreamToString(is);
		} catch (IOException e) {
			// A missing asset lands here as an IOException, and any other failure lands in the
			// next catch; both fall through to return null.
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}


	public static String getColumnList() {
		String str = null;
		try {
			// A missing or unreadable asset gives null here rather than an exception, so callers
			// must check for null before parsing.
			str = textToJson("getColumnList");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}
	
	public static String getMyActivityInfo() {
		String str = null;
		try {
			str = textToJson("getMyActivityInfo");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}
	
	public static String getEnentsActivityVo() {
		String str = null;
		try {
			// This getter and most of those below ignore caught exceptions without printing, so a
			// failure shows up only as a null result.
			str = textToJson("getEnentsActivityVo");
		} catch (Exception e) {
		}
		return str;
	}
	
	public static String getEnentsListVo() {
		String str = null;
		try {
			str = textToJson("getEnentsListVo");
		} catch (Exception e) {
		}
		return str;
	}
	
	public static String getBusinessDetailVo() {
		String str = null;
		try {
			// The asset name does not always follow the getter name; this one reads
			// businessDetailVo rather than getBusinessDetailVo.
			str = textToJson("businessDetailVo");
		} catch (Exception e) {
		}
		return str;
	}
	
	public static String getBusinessCommentList() {
		String str = null;
		try {
			// The business comment list is read from the commentListVo asset.
			str = textToJson("commentListVo");
		} catch (Exception e) {
		}
		return str;
	}
	
	public static String getLoginVo() {
		String str = null;
		try {
			// Reads the loginVo asset, which has no get prefix.
			str = textToJson("loginVo");
		} catch (Exception e) {
		}
		return str;
	}
	
	
	public static String getAreaListVo() {
		String str = null;
		try {
			str = textToJson("getAreaListVo");
		} catch (Exception e) {
		}
		return str;
	}


	
	public static String getMessageVo() {
		String str = null;
		try {
			// Reads the messageVo asset.
			str = textToJson("messageVo");
		} catch (Exception e) {
		}
		return str;
	}
	public static String getRootVo() {
		String str = null;
		try {
			str = textToJson("rootVo");
		} catch (Exception e) {
		}
		return str;
	}
	public static String getPhotoWallVo() {
		String str = null;
		try {
			str = textToJson("photoWallVo");
		} catch (Exception e) {
		}
		return str;
	}
	public static String getAmusementListVo() {
		String str = null;
		try {
			str = textToJson("getAmusementListVo");
		} catch (Exception e) {
		}
		return str;
	}
	public static String getSettleDownList() {
		String str = null;
		try {
			str = textToJson("getSettleDownList");
		} catch (Exception e) {
		}
		return str;
	}
	public static String getSettleDownDetails() {
		String str = null;
		try {
			str = textToJson("getSettleDownDetails");
		} catch (Exception e) {
		}
		return str;
	}
	public static String getAnswerList() {
		String str = null;
		try {
			str = textToJson("getAnswerList");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}
	
	public static String getAnswerRule() {
		String str = null;
		try {
			str = textToJson("getAnswerRule");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}
	public static String getAnswerSource() {
		String str = null;
		try {
			str = textToJson("getAnswerSource");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}
	public static String getTurRes() {
		String str = null;
		try {
			// Reads the getTurRes asset; the name is kept exactly as written.
			str = textToJson("getTurRes");
		} catch (Exception e) {
		}
		return str;
	}
	
}
