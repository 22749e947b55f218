/*
 * Caches response text in files under a directory chosen once at class load: the external app
 * cache folder when media is mounted, otherwise the internal cache directory. File names are MD5
 * hex digests of a request string built by getFileName. writeFileCache and loadFileCache use
 * writeUTF and readUTF, so entries must be read back through this pair. getCache chains key
 * building, loading and fastjson parsing, and failures along the way are logged rather than
 * thrown.
 */
package com.pridenix.ningxia.utils;

import android.content.Context;
import android.os.Environment;

import com.alibaba.fastjson.JSON;
import com.pridenix.ningxia.frame.FlyApplication;
import com.pridenix.ningxia.http.ConnectionUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.Map;

/**
 * 本地缓存类
 */
public class LocalCache {

	/** 判断是否有SD卡，取cache目录 */
	public static final String CACHE_DIR = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ?
			getExternalCacheDir(FlyApplication.context).getPath() : FlyApplication.context.getCacheDir().getPath();
	
	/**
	 * 取外部存储上的应用cache目录，不存在则创建
	 */
	public static File getExternalCacheDir(Context context) {
		// Rebuilds the standard Android/data/<package>/cache layout under the external storage
		// root.
		String cacheDirPath = "/Android/data/" + context.getPackageName() + "/cache/";
		File dir = new File(Environment.getExternalStorageDirectory().getPath()+cacheDirPath);
		if(!dir.exists()) // Make sure directory exists here!
			dir.mkdirs();
		return dir;
	}
	
	/**
	 * 组装方法名与参数获得文件名称
	 */
	public static String getFileName(String method, Map<String, Object> maps) {
		StringBuffer result = new StringBuffer(method);
		if(maps != null){
			// Keys are appended in the map's iteration order, so two maps with equal entries in a
			// different order give different file names.
			for ( String key : maps.keySet()) {
				result.append(key);
				// A null value appends the text null; for example, method getNews with {page=1}
				// hashes the string getNewspage1.
				result.append(maps.get(key)== null ? null : (maps.get(key).toString()));
			}
		}
		return md5(result.toString());
	}
	
	public static String getFileName(String method){
		return md5(method);
	}
	
	/**
	 * MD5方法
	 */
	public static String md5(String string) {
		try {
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.update(string.getBytes("UTF-8"));
			byte[] messageDigests = messageDigest.digest();
			StringBuffer hexString = new StringBuffer();
			for (int i = 0; i < messageDigests.length; i++) {
				// Masking stops sign extension, so byte -1 gives ff instead of ffffffff; the
				// zero-padding below keeps each byte at two digits, for a 32-character name.
				String t = Integer.toHexString(0xFF & messageDigests[i]);
				if (t.length() == 1) {
					hexString.append("0" + t);
				} else {
					hexString.append(t);
				}
			}
			return hexString.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 写缓存
	 */
	public static void writeFileCache(String fileName, String json){
		ItktLog.i("write cache fileName=="+fileName);
		File temp = new File(CACHE_DIR,fileName);
		DataOutputStream dos = null;
		try {
			dos = new DataOutputStream(new FileOutputStream(temp));
			// writeUTF writes a two-byte length prefix first, so text longer than 65535 encoded
			// bytes throws, and the catch below logs the failure.
			dos.writeUTF(json);  
			ItktLog.i("write cache sucess!");
		} catch (Exception e) {
			ItktLog.i("write cache failed!");
			e.printStackTrace();
		} finally {
			try {
				if (dos != null) {
					dos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 取缓存
	 */
	public static String loadFileCache(String fileName){
		ItktLog.i("read cache fileName=="+fileName);
		// The empty string is the marker for a missing or unreadable entry, and getCache tests for
		// it.
		String result = "";
		File temp = new File(CACHE_DIR,fileName);
		if (temp.exists()) {
			ItktLog.i("read cache sucess!");
			DataInputStream dis = null;
			try {
				dis = new DataInputStream(new FileInputStream(temp));
				result = dis.readUTF(); 
			} catch (Exception e) {
				ItktLog.i("read cache failed!");
				e.printStackTrace();
			} finally {
				try {
					if (dis != null) {
						dis.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}else {
			ItktLog.i("no cache");
		}
		return result;
	}
	/**
	 * 取缓存并解析为对象
	 * @param <T>	
	 * @param sendParams
	 * @param vo
	 * @return
	 */
	public static <T extends Object> T getCache(String sendParams,Class<T> vo) {
		// For this lookup to hit, writers must hash the same URL-plus-params string through the
		// single-argument overload.
		String result = LocalCache.loadFileCache(LocalCache.getFileName(ConnectionUtil.URL +sendParams));
		ItktLog.i("\u53d6\u51fa\u7f13\u5b58\uff1a===="+result);
		T t = null;
		try {
			if(!"".equals(result)){
				t = JSON.parseObject(result, vo);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return t;
	}
}
