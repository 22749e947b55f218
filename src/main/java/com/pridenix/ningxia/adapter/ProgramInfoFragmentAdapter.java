/*
 * Supplies the two tabs of the program detail pager. Tab 0 is the history on-demand fragment and
 * tab 1 is the comment fragment. Both are built once in the constructor for the given program id,
 * and the same instance is handed back each time the pager asks for that tab.
 */
package com.pridenix.ningxia.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pridenix.ningxia.fragment.ProgramCommentFragment;
import com.pridenix.ningxia.fragment.ProgramHistoryFragment;

/**
 * 节目详情 历史点播Fragment、评论Fragment 适配器
 */
public class ProgramInfoFragmentAdapter extends FragmentPagerAdapter {

	/** 选项卡数量 */
	public final static int TAB_COUNT = 2;

	private ProgramHistoryFragment historyFragment;// 历史点播
	private ProgramCommentFragment commentFragment;// 评论

	public ProgramInfoFragmentAdapter(FragmentManager fm, Context context,
			String programId) {
		super(fm);
		historyFragment = ProgramHistoryFragment
				.getIntance(context, programId);
		commentFragment = ProgramCommentFragment.getIntance(context, programId);
	}

	@Override
	public Fragment getItem(int position) {
		// Positions other than 0 and 1 yield null, but the pager only asks for those two because
		// getCount returns TAB_COUNT.
		Fragment fragment = null;
		switch (position) {
		case 0:
			fragment = historyFragment;
			break;
		case 1:
			fragment = commentFragment;
			break;
		default:
			break;
		}
		return fragment;
	}

	@Override
	public int getCount() {
		return TAB_COUNT;
	}

}
