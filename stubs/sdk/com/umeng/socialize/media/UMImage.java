/* Stand-in for umeng share's UMImage: the image of a share, kept as the resource, bitmap or URL it was made from. */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {

	public final Context context;
	public final int resId;
	public final Bitmap bitmap;
	public final String url;

	public UMImage(Context context, int resId) {
		this(context, resId, null, null);
	}

	public UMImage(Context context, Bitmap bitmap) {
		this(context, 0, bitmap, null);
	}

	public UMImage(Context context, String url) {
		this(context, 0, null, url);
	}

	private UMImage(Context context, int resId, Bitmap bitmap, String url) {
		this.context = context;
		this.resId = resId;
		this.bitmap = bitmap;
		this.url = url;
	}
}
