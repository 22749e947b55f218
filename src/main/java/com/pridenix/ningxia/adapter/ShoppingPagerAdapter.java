/*
 * Pager adapter over a list of ready-made Views. instantiateItem adds the View at the position to
 * the container and returns it as the page key, destroyItem removes it, and isViewFromObject
 * matches by identity because the key is the View itself.
 */
package com.pridenix.ningxia.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 商城和我的优惠券界面左右切换页的数据适配器，每页是传入列表中的一个View
 */
public class ShoppingPagerAdapter extends PagerAdapter {
	private List<View> list;

	public ShoppingPagerAdapter(List<View> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = list.get(position);
		// A View with a parent cannot be added again, so destroyItem's removal is what lets a page
		// come back.
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
