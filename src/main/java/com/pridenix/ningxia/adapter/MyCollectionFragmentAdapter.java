/*
 * Supplies a ViewPager with pages taken from a fragment list set through setLists. The page count
 * is fixed at TAB_COUNT, so the list must be set before paging starts and must hold at least five
 * fragments.
 */
package com.pridenix.ningxia.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class MyCollectionFragmentAdapter extends FragmentPagerAdapter {
	public static final int TAB_COUNT = 5;
	private List<Fragment> lists;

	public void setLists(List<Fragment> lists) {
		this.lists = lists;
	}

	public MyCollectionFragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		return lists.get(position);
	}

	@Override
	public int getCount() {
		return TAB_COUNT;
	}

}
