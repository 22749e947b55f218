/*
 * Full-screen black pager over the URLs passed as "image_urls", opening at "image_index"; each
 * page is an ImageView that Glide loads with a default image as placeholder, and a tap on any page
 * closes the screen.
 */
package com.pridenix.itravel.ui.scanpicture;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pridenix.ningxia.R;

import java.util.List;

/**
 * 图片浏览：左右滑动查看图文直播中的图片
 */
public class ScanPictureActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final List<String> urls = getIntent().getStringArrayListExtra("image_urls");
		ViewPager pager = new ViewPager(this);
		// The pager needs an id of its own so that its state can be saved and restored.
		pager.setId(R.id.mScanPager);
		pager.setBackgroundColor(0xFF000000);
		setContentView(pager);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return urls.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Pages are keyed by the view itself, which instantiateItem returns and
				// destroyItem removes.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView image = new ImageView(container.getContext());
				Glide.with(ScanPictureActivity.this).load(urls.get(position)).placeholder(R.drawable.default_img).into(image);
				image.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// Set after the adapter so the index applies to real pages; the pager clamps an index past
		// the end to the last page.
		pager.setCurrentItem(getIntent().getIntExtra("image_index", 0));
	}
}
