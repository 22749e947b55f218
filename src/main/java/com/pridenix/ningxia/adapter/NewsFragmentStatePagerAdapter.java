/*
 * Supplies one NewsFragment per news category in a NewsSectionListVo to a ViewPager and uses each
 * category's class_name as the tab title. setData swaps in a new category list and notifies the
 * pager. Because getItemPosition returns POSITION_NONE, the pager treats every existing page as
 * gone and rebuilds it after a change.
 */
package com.pridenix.ningxia.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.pridenix.ningxia.beans.NewsSectionListVo;
import com.pridenix.ningxia.beans.NewsSectionVo;
import com.pridenix.ningxia.fragment.NewsFragment;
import com.pridenix.ningxia.utils.ItktLog;

public class NewsFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
	NewsSectionListVo newsSectionListVo;

	public NewsFragmentStatePagerAdapter(FragmentManager fm) {
		super(fm);
	}

	public void setData(NewsSectionListVo newsSectionListVo) {
		this.newsSectionListVo = newsSectionListVo;
		this.notifyDataSetChanged();
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager drop and recreate every fragment on notifyDataSetChanged,
		// so the pages follow a newly set category list.
		return POSITION_NONE;
	}

	@Override
	public Fragment getItem(int position) {
		NewsFragment fragment = NewsFragment.newInstance(newsSectionListVo.getNews_cate().get(position));
		ItktLog.i("NewsFragmentStatePagerAdapter.getItem==" + fragment);
		return fragment;
	}

	@Override
	public int getCount() {
		// The count is zero until setData supplies a list with categories, so the pager does not
		// call getItem or getPageTitle before then.
		return newsSectionListVo == null || newsSectionListVo.getNews_cate() == null ? 0 : newsSectionListVo.getNews_cate().size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		String pageTitle = newsSectionListVo.getNews_cate().get(position).getClass_name();
		return pageTitle;
	}

}
