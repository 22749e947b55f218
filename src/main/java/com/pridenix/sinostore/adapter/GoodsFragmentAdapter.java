/*
 * Supplies the two pages of the goods detail pager: position 0 is GoodsDetailFragment, every other
 * position is GoodsWebFragment, and the count is fixed at two.
 */
package com.pridenix.sinostore.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pridenix.sinostore.fragment.GoodsDetailFragment;
import com.pridenix.sinostore.fragment.GoodsWebFragment;

/**
 * 商品详情的上下两页：商品信息，上拉为图文详情。
 */
public class GoodsFragmentAdapter extends FragmentPagerAdapter {

	public GoodsFragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		// A new fragment is created on each call; FragmentPagerAdapter calls getItem only when it
		// holds no fragment for that position.
		if (position == 0) {
			return new GoodsDetailFragment();
		}
		return new GoodsWebFragment();
	}

	@Override
	public int getCount() {
		return 2;
	}
}
