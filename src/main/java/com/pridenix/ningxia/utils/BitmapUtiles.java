/*
 * Bitmap helpers, plus two shared static path lists for picking images to upload. Network and
 * local decoding close their streams in finally blocks through FileLocalCache. The drawing helpers
 * build new bitmaps from the input. The path lists are plain static ArrayLists with no locking,
 * and clearCahe empties both.
 */
package com.pridenix.ningxia.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import com.pridenix.ningxia.http.ConnectionUtil;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片工具：网络图片、圆形头像、缩放，以及评论上传时选中的本地图片
 */
public class BitmapUtiles {

	/** 相册中新选的图片路径，回到评论界面时并入待上传列表 */
	public static List<String> picPathTemp = new ArrayList<String>();
	/** 已选图片路径 */
	public static List<String> drr = new ArrayList<String>();

	/** 本地图片压缩时的最大边长 */
	private static final int MAX_SIZE = 1000;
	private static final int TIMEOUT = 10000;

	/**
	 * 下载网络图片；不带协议的相对路径前面加 ConnectionUtil.localUrl
	 */
	public static Bitmap getNetBitmap(String url, Context context) throws IOException {
		if (StringUtil.isNullOrEmpty(url)) {
			return null;
		}
		// A URL without a scheme separator is treated as relative; for example, "img/a.png"
		// becomes ConnectionUtil.localUrl followed by "img/a.png".
		if (url.indexOf("://") == -1) {
			url = ConnectionUtil.localUrl + url;
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		InputStream is = null;
		try {
			is = conn.getInputStream();
			// decodeStream returns null when the data is not a decodable image, while HTTP error
			// statuses make getInputStream throw instead.
			return BitmapFactory.decodeStream(is);
		} finally {
			FileLocalCache.closeInputStream(is);
			conn.disconnect();
		}
	}

	/**
	 * 取图片中间的正方形，裁成圆形
	 */
	public static Bitmap toRoundBitmap(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// The shorter side sets the square. For example, 300x200 gives size 200, left 50 and top
		// 0, so 50 pixels are cut from each side.
		int size = Math.min(width, height);
		int left = (width - size) / 2;
		int top = (height - size) / 2;
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		// SRC_IN keeps the source only where the circle was drawn, so the image shows inside the
		// circle and the rest stays transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
		return output;
	}

	/**
	 * 按宽度等比缩放
	 */
	public static Bitmap scaleBitmapforWidth(Bitmap bitmap, int width) {
		// Widening to long before multiplying keeps large products from overflowing. For example,
		// a 400x300 bitmap scaled to width 200 gets height 300*200/400 = 150.
		int height = (int) ((long) bitmap.getHeight() * width / bitmap.getWidth());
		// The minimum of 1 matters because createScaledBitmap rejects a zero height, which a very
		// wide image could otherwise produce.
		return Bitmap.createScaledBitmap(bitmap, width, Math.max(height, 1), true);
	}

	/**
	 * 读本地图片，按2的倍数缩小到长宽都不超过 MAX_SIZE
	 */
	public static Bitmap revitionImageSize(String path) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the image size, so no pixels are decoded yet.
		options.inJustDecodeBounds = true;
		InputStream in = new BufferedInputStream(new FileInputStream(path));
		try {
			BitmapFactory.decodeStream(in, null, options);
		} finally {
			FileLocalCache.closeInputStream(in);
		}
		int sample = 1;
		// Doubling stops once both sides fit. For example, 3000x2000 needs a sample of 4, giving
		// 750x500.
		while (options.outWidth / sample > MAX_SIZE || options.outHeight / sample > MAX_SIZE) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		in = new BufferedInputStream(new FileInputStream(path));
		try {
			return BitmapFactory.decodeStream(in, null, options);
		} finally {
			FileLocalCache.closeInputStream(in);
		}
	}

	/** 清空已选图片 */
	public static void clearCahe() {
		drr.clear();
		picPathTemp.clear();
	}
}
