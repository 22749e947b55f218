/*
 * Helpers for image upload: one encodes a bitmap as Base64 JPEG text, and the other delegates
 * downscaled loading of a local file to BitmapUtiles.
 */
package com.pridenix.ningxia.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 上传图片用：压缩与 Base64 编码
 */
public class Bimp {

	/** JPEG 压缩后转成 Base64 字符串 */
	public static String uploadImgForBase64(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		// Base64.DEFAULT inserts line breaks into the encoded text.
		return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
	}

	/** 读本地图片并缩小，见 BitmapUtiles.revitionImageSize */
	public static Bitmap revitionImageSize(String path) throws IOException {
		return BitmapUtiles.revitionImageSize(path);
	}
}
