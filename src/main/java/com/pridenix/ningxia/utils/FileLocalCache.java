/*
 * Helper for closing an input stream in a finally block without throwing.
 */
package com.pridenix.ningxia.utils;

import java.io.IOException;
import java.io.InputStream;

/**
 * 文件缓存辅助方法
 */
public class FileLocalCache {

	/**
	 * 关闭输入流，null 或关闭失败都忽略
	 */
	public static void closeInputStream(InputStream is) {
		if (is != null) {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
