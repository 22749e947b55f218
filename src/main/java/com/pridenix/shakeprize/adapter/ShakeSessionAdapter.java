/*
 * Pages SessionItemFragment instances over a list of shake sessions, passing in the server time.
 * getItem builds a fragment only the first time a page is needed. instantiateItem pushes the
 * current item and time into a fragment that already exists. getItemPosition returns
 * POSITION_NONE, so setList followed by notifyDataSetChanged rebinds every page. Each fragment's
 * remind callback writes the remind flag back into its list item.
 */
package com.pridenix.shakeprize.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.pridenix.shakeprize.bean.ResponseShakeSessionListItem;
import com.pridenix.shakeprize.fragment.SessionItemFragment;

import java.util.List;

/**
 * 摇摇View展示Adapter
 * 
 */
public class ShakeSessionAdapter extends FragmentPagerAdapter {

	private FragmentManager manager;

	private List<ResponseShakeSessionListItem> mData;
	private long systemTime;
	/**
	 * Overwritten by every getItem call, so it holds only the position of the fragment created
	 * last.
	 */
	private int position;

	public ShakeSessionAdapter(FragmentManager fm) {
		super(fm);
	}

	/**
	 * 构造方法
	 * 
	 * @param fm
	 * @param list
	 *            数据
	 * @param currentTime
	 *            当前时间
	 */
	public ShakeSessionAdapter(FragmentManager fm, List<ResponseShakeSessionListItem> list, long currentTime) {
		super(fm);
		mData = list;
		manager = fm;
		systemTime = currentTime;
	}

	@Override
	public Fragment getItem(final int position) {
		this.position = position;
		SessionItemFragment.SessionStatus sessionStatus = new SessionItemFragment.SessionStatus() {
			@Override
			public void sessionRemindStatus(boolean isRemind) {
				// The callback writes into whatever list mData holds when it fires, which may be a
				// newer list passed to setList.
				mData.get(position).remind = isRemind;
			}
		};
		return new SessionItemFragment(mData.get(position), mData.size(), systemTime, sessionStatus);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// super.instantiateItem returns the fragment already held for this position when there is
		// one, so fresh data has to be set here and not only in getItem.
		SessionItemFragment item = (SessionItemFragment) super.instantiateItem(container, position);
		item.setItem(mData.get(position));
		item.setSystemTime(systemTime);
		return item;
	}

	@Override
	public int getItemPosition(Object object) {
		// Marks every page as changed, which makes the pager re-run instantiateItem after each
		// data change.
		return POSITION_NONE;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	public void setList(List<ResponseShakeSessionListItem> list, long currentTime) {
		mData = list;
		systemTime = currentTime;

		notifyDataSetChanged();
	}

}
