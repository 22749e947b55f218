/* Stand-in for youth Banner's ImageLoader: the app's loader puts each banner image into its page's ImageView. */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

	public abstract void displayImage(Context context, Object path, ImageView imageView);
}
