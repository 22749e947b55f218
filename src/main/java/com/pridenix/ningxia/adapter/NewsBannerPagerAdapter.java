/*
 * Feeds a ViewPager banner in which each page is an ImageView showing one NewsBannerVo's image.
 * FinalBitmap loads the image from ConnectionUtil.localUrl plus the item's path and shows a
 * bundled default bitmap while loading and on failure. Each item's ImageView is created once and
 * cached on the NewsBannerVo itself, so instantiateItem adds the same view object that destroyItem
 * later removes. Tapping a page opens NewsDetailActivity with a new NewsBean that carries only the
 * banner item's id.
 */
package com.pridenix.ningxia.adapter;

import afinal.net.tsz.afinal.FinalBitmap;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pridenix.ningxia.R;
import com.pridenix.ningxia.activity.news.NewsDetailActivity;
import com.pridenix.ningxia.beans.NewsBannerVo;
import com.pridenix.ningxia.beans.NewsBean;
import com.pridenix.ningxia.http.ConnectionUtil;
import com.pridenix.ningxia.utils.FlyUtil;

import java.util.ArrayList;
import java.util.List;

public class NewsBannerPagerAdapter extends PagerAdapter {
	String imgUrl = "http://pic1.nipic.com/2009-01-06/200916154838273_2.jpg";
	private List<NewsBannerVo> data;
	Activity activity;
	FinalBitmap fb;
	Bitmap defaultPic;

	public NewsBannerPagerAdapter(Activity activity, ArrayList<NewsBannerVo> data) {
		this.activity = activity;
		this.data = data;
		defaultPic = BitmapFactory.decodeResource(activity.getResources(), R.drawable.default21);
		fb = FinalBitmap.create(activity);
	}

	public void setData(List<NewsBannerVo> data) {
		this.data = data;
		notifyDataSetChanged();
	}

	/**
	 * Every page object returned by instantiateItem is the view itself, so an identity comparison
	 * is enough.
	 */
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public void destroyItem(ViewGroup view, int position, Object object) {
		// Removes the view that instantiateItem returned for this page, even if data has changed
		// since it was added.
		view.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup view, final int position) {
		// The view is built only on first use and then stored on the bean, so a page that is
		// instantiated again reuses its ImageView.
		if (data.get(position).getIv() == null) {
			ImageView iv = new ImageView(activity);
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			data.get(position).setIv(iv);
		}
		final ImageView iv = data.get(position).getIv();
		// The listener is replaced each time the page is instantiated and captures that page's
		// position.
		iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, NewsDetailActivity.class);
				NewsBean newsBean = new NewsBean();
				newsBean.setId(data.get(position).getId());
				intent.putExtra(NewsBean.class.getCanonicalName(), newsBean);
				FlyUtil.intentForward(activity, intent);
			}
		});
		// defaultPic serves as both the loading image and the failure image for the banner.
		fb.display(iv, ConnectionUtil.localUrl + data.get(position).getImg_url(), defaultPic, defaultPic);
		view.addView(iv);
		return iv;
	}

}
