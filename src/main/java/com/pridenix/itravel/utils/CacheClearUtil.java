package com.pridenix.itravel.utils;

import android.content.Context;

import java.io.File;
import java.text.DecimalFormat;

/** The app's cache directory: its size, and emptying it. */
public class CacheClearUtil {

	public static long getCachSize(Context context) {
		return size(context.getCacheDir());
	}

	public static void clearCach(Context context) {
		delete(context.getCacheDir());
	}

	/** A size in bytes as B, KB, MB or GB with two decimals. */
	public static String formetFileSize(long size) {
		DecimalFormat df = new DecimalFormat("0.00");
		if (size < 1024) {
			return size + "B";
		} else if (size < 1024 * 1024) {
			return df.format(size / 1024.0) + "KB";
		} else if (size < 1024 * 1024 * 1024) {
			return df.format(size / 1048576.0) + "MB";
		}
		return df.format(size / 1073741824.0) + "GB";
	}

	private static long size(File file) {
		File[] children = file.listFiles();
		if (children == null) {
			return file.length();
		}
		long size = 0;
		for (File child : children) {
			size += size(child);
		}
		return size;
	}

	/** Deletes what the directory holds, keeping the directory. */
	private static void delete(File dir) {
		File[] children = dir.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
				child.delete();
			}
		}
	}
}
