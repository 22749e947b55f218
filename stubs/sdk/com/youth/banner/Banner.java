/*
 * Stand-in for youth Banner: a ViewPager of the images its ImageLoader loads, one page each, with
 * the current page's title (when titles are set) under it; tapping a page calls OnBannerListener
 * with that page's position. It does not turn pages by itself.
 */
package com.youth.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {

	private final ViewPager pager;
	private final TextView title;
	private ImageLoader imageLoader;
	private final List<Object> images = new ArrayList<Object>();
	private final List<String> titles = new ArrayList<String>();
	private OnBannerListener listener;

	public Banner(Context context) {
		this(context, null);
	}

	public Banner(Context context, AttributeSet attrs) {
		super(context, attrs);
		pager = new ViewPager(context);
		pager.setId(View.generateViewId());
		addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		title = new TextView(context);
		title.setBackgroundColor(0x80000000);
		title.setTextColor(0xFFFFFFFF);
		title.setPadding(16, 8, 16, 8);
		addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showTitle(position);
			}
		});
	}

	/** The indicator and title style: the stand-in has one, the title under the page whenever titles are set. */
	public Banner setBannerStyle(int bannerStyle) {
		return this;
	}

	public Banner setImageLoader(ImageLoader imageLoader) {
		this.imageLoader = imageLoader;
		return this;
	}

	public Banner setImages(List<?> images) {
		this.images.clear();
		this.images.addAll(images);
		return this;
	}

	public Banner setBannerTitles(List<String> titles) {
		this.titles.clear();
		this.titles.addAll(titles);
		return this;
	}

	public Banner setOnBannerListener(OnBannerListener listener) {
		this.listener = listener;
		return this;
	}

	/**
	 * Only builds one page per image. The library's start() by default also turns pages on a timer
	 * and adds wrap-around pages so the last page leads back to the first; neither happens here.
	 */
	public Banner start() {
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return images.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, final int position) {
				ImageView page = new ImageView(getContext());
				page.setScaleType(ImageView.ScaleType.CENTER_CROP);
				if (imageLoader != null) {
					imageLoader.displayImage(getContext(), images.get(position), page);
				}
				page.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (listener != null) {
							listener.OnBannerClick(position);
						}
					}
				});
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		showTitle(0);
		return this;
	}

	private void showTitle(int position) {
		boolean shown = position < titles.size();
		title.setVisibility(shown ? VISIBLE : GONE);
		title.setText(shown ? titles.get(position) : "");
	}
}
