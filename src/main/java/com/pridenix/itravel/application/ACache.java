package com.pridenix.itravel.application;

import android.content.Context;

import com.pridenix.ningxia.utils.TextUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/** A file cache in the app's cache directory ("ACache"): one file per key. */
public class ACache {

	private final File dir;

	private ACache(File dir) {
		this.dir = dir;
	}

	public static ACache get(Context context) {
		return new ACache(new File(context.getCacheDir(), "ACache"));
	}

	/** The text cached under key, null when there is none. */
	public String getAsString(String key) {
		File file = new File(dir, String.valueOf(key.hashCode()));
		try {
			return file.exists() ? TextUtil.InputStreamToString(new FileInputStream(file)) : null;
		} catch (IOException e) {
			return null;
		}
	}
}
