/*
 * Serves a fixed list of fragments to a ViewPager, one page for each entry in the list passed to
 * setLists. setLists must be called before the pager asks for its count, because getCount reads
 * the list's size. setLists does not call notifyDataSetChanged.
 */
package com.pridenix.ningxia.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class PlayBillFragmentAdapter extends FragmentPagerAdapter {

	private List<Fragment> lists;

	public PlayBillFragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	public void setLists(List<Fragment> lists) {
		this.lists = lists;
	}

	/**
	 * Returns the same fragment instance stored in the list, so each position always maps to one
	 * fragment object.
	 */
	public Fragment getItem(int id) {
		Fragment fragment = lists.get(id);
		return fragment;
	}

	/**
	 * Return the number of views available.
	 */
	public int getCount() {
		return lists.size();
	}

}
