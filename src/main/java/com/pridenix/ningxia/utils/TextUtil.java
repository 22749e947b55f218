/*
 * Text helpers: a blank test that also treats the literal word null as empty, reading a whole
 * stream into a UTF-8 string, and copying plain text to the clipboard.
 */
package com.pridenix.ningxia.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文本工具
 */
public class TextUtil {

	/**
	 * 是否为空：null、只有空白，或文字 "null"（接口返回的空值）
	 */
	public static boolean stringIsNull(String str) {
		// The comparison is trimmed and case-insensitive, so " NULL " counts as empty too.
		return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
	}

	public static boolean stringIsNotNull(String str) {
		return !stringIsNull(str);
	}

	/**
	 * 读出整个输入流（UTF-8），读完后关闭
	 */
	public static String InputStreamToString(InputStream is) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			byte[] buffer = new byte[4096];
			int len;
			while ((len = is.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} finally {
			// The stream is closed even when reading fails, so callers must not reuse it.
			FileLocalCache.closeInputStream(is);
		}
		// All bytes are gathered first and decoded once, so multibyte characters split across
		// 4096-byte reads still decode correctly.
		return out.toString("UTF-8");
	}

	/**
	 * 复制文字到剪贴板
	 */
	public static void copy(String content, Context context) {
		ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		cm.setPrimaryClip(ClipData.newPlainText("text", content));
	}
}
