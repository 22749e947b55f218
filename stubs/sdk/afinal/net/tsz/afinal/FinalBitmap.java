/*
 * Stand-in for afinal's FinalBitmap: loads an image from a URL into a view (the image for an
 * ImageView, the background for any other view), showing the configured loading and fail images.
 * The loading is handed on to universal-image-loader, set up with its default configuration on
 * first use.
 */
package afinal.net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.imageaware.ViewAware;

public class FinalBitmap {

	private final Context context;
	private int loadingImage;
	private int loadfailImage;

	public FinalBitmap(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		ImageLoader loader = ImageLoader.getInstance();
		if (!loader.isInited()) {
			loader.init(ImageLoaderConfiguration.createDefault(this.context));
		}
	}

	public static FinalBitmap create(Context context) {
		return new FinalBitmap(context);
	}

	public FinalBitmap configLoadingImage(int resId) {
		loadingImage = resId;
		return this;
	}

	public FinalBitmap configLoadfailImage(int resId) {
		loadfailImage = resId;
		return this;
	}

	public void display(View view, String uri) {
		display(view, uri, 0, 0, null, null);
	}

	public void display(View view, String uri, int width, int height) {
		display(view, uri, width, height, null, null);
	}

	public void display(View view, String uri, Bitmap loadingBitmap, Bitmap failBitmap) {
		display(view, uri, 0, 0, loadingBitmap, failBitmap);
	}

	/**
	 * Loads uri into view, decoded to about width x height (0 takes the view's size). The given
	 * bitmaps, else the configured images, show while loading and when the load fails or uri is
	 * empty.
	 */
	public void display(View view, String uri, int width, int height, Bitmap loadingBitmap,
			Bitmap failBitmap) {
		if (view == null) {
			return;
		}
		DisplayImageOptions.Builder options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true);
		if (loadingBitmap != null) {
			options.showImageOnLoading(new BitmapDrawable(context.getResources(), loadingBitmap));
		} else if (loadingImage != 0) {
			options.showImageOnLoading(loadingImage);
		}
		if (failBitmap != null) {
			Drawable fail = new BitmapDrawable(context.getResources(), failBitmap);
			options.showImageOnFail(fail).showImageForEmptyUri(fail);
		} else if (loadfailImage != 0) {
			options.showImageOnFail(loadfailImage).showImageForEmptyUri(loadfailImage);
		}
		ImageAware target = view instanceof ImageView ? new ImageViewAware((ImageView) view)
				: new BackgroundAware(view);
		ImageSize size = width > 0 && height > 0 ? new ImageSize(width, height) : null;
		ImageLoader.getInstance().displayImage(uri, target, options.build(), size, null, null);
	}

	/** Puts the image into a view's background. */
	private static class BackgroundAware extends ViewAware {

		BackgroundAware(View view) {
			super(view);
		}

		@Override
		protected void setImageDrawableInto(Drawable drawable, View view) {
			view.setBackgroundDrawable(drawable);
		}

		@Override
		protected void setImageBitmapInto(Bitmap bitmap, View view) {
			view.setBackgroundDrawable(new BitmapDrawable(view.getResources(), bitmap));
		}
	}
}
