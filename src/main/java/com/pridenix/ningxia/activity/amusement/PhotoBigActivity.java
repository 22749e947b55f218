/*
 * Full-screen, swipeable view of a shop's photos. The shop is read from the intent as a
 * BusinessDetailVo stored under that class's canonical name. Its image list feeds the pager, which
 * opens on the image that was selected. Each page is a zoomable TouchImageView that FinalBitmap
 * loads from ConnectionUtil.localUrl plus the image's relative path. Without that extra, no
 * adapter is set and the pager stays empty.
 */
package com.pridenix.ningxia.activity.amusement;

import afinal.net.tsz.afinal.FinalBitmap;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.pridenix.ningxia.R;
import com.pridenix.ningxia.beans.BusinessDetailVo;
import com.pridenix.ningxia.frame.AbstractActivity;
import com.pridenix.ningxia.http.ConnectionUtil;
import com.pridenix.ningxia.utils.ItktLog;

import java.util.ArrayList;

/**
 * 照片墙-大图
 * 
 */
public class PhotoBigActivity extends AbstractActivity {

	private FinalBitmap fb;
	private ExtendedViewPager extendedViewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_big);
		init();
	}

	private void init() {
		// Created before the adapter because instantiateItem uses it for every page.
		fb = FinalBitmap.create(this);
		extendedViewPager = (ExtendedViewPager) findViewById(R.id.photo_big_viewpager);
		titleView.setText(getString(R.string.photo));

		BusinessDetailVo businessDetailVo=(BusinessDetailVo) getIntent().getSerializableExtra(BusinessDetailVo.class.getCanonicalName()); 
		ItktLog.i("businessDetailVo=="+businessDetailVo);
		if(businessDetailVo!=null){
			SimplePagerAdapter simplePagerAdapter=new SimplePagerAdapter(businessDetailVo.getImglist());
			extendedViewPager.setAdapter(simplePagerAdapter);
			extendedViewPager.setCurrentItem(businessDetailVo.getSelectedImgPosition());
		}
	}
	
	class SimplePagerAdapter extends PagerAdapter{

		ArrayList<String> imgList=new ArrayList<String>();
		public SimplePagerAdapter(ArrayList<String> imgList) {
			this.imgList = imgList;
			ItktLog.i("imgList=="+imgList);
		}
		@Override
		public int getCount() {
			// A null image list gives zero pages instead of throwing.
			return imgList==null?0:imgList.size();
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			TouchImageView img = new TouchImageView(container.getContext());
			// The stored path is relative, so the base address is prefixed, e.g. localUrl +
			// "img/a.jpg".
			fb.display(img, ConnectionUtil.localUrl + imgList.get(position));
			container.addView(img, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			return img;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Pages are the views themselves, so removing the passed object removes the page.
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the view itself as the key, so identity is the match.
			return view == object;
		}

	}

}
