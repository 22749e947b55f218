/*
 * Stand-in for viewpagerindicator's TabPageIndicator: a horizontally scrolling strip with one tab per
 * page of the bound ViewPager (the adapter's page titles). Tapping a tab moves the pager; swiping the
 * pager marks and scrolls to its tab. Only the members the app calls.
 */
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
	/**
	 * Fixed colors here, with a fixed text size and padding below. The library's tabs take their
	 * look from the theme's tab indicator style instead, which this stub never reads.
	 */
	private static final int COLOR_SELECTED = Color.rgb(0xD0, 0x21, 0x21);
	private static final int COLOR_NORMAL = Color.rgb(0x44, 0x44, 0x44);

	private final LinearLayout tabLayout;
	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener listener;
	/** Kept across notifyDataSetChanged, so a tab chosen before the pages arrive is selected once they do. */
	private int selectedIndex;

	public TabPageIndicator(Context context) {
		this(context, null);
	}

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		tabLayout = new LinearLayout(context);
		tabLayout.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setViewPager(ViewPager view) {
		if (viewPager == view) {
			return;
		}
		if (viewPager != null) {
			viewPager.removeOnPageChangeListener(this);
		}
		if (view.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		viewPager = view;
		// Added beside the pager's other listeners. The library instead sets itself as the pager's
		// one listener, which replaces any listener set directly on the pager.
		viewPager.addOnPageChangeListener(this);
		notifyDataSetChanged();
	}

	/** Rebuilds the tabs from the pager adapter's page titles. */
	public void notifyDataSetChanged() {
		tabLayout.removeAllViews();
		PagerAdapter adapter = viewPager.getAdapter();
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			CharSequence title = adapter.getPageTitle(i);
			addTab(i, title == null ? "" : title);
		}
		if (count > 0 && selectedIndex >= count) {
			selectedIndex = count - 1;
		}
		setCurrentItem(selectedIndex);
		requestLayout();
	}

	private void addTab(final int index, CharSequence text) {
		TextView tab = new TextView(getContext());
		tab.setText(text);
		tab.setGravity(Gravity.CENTER);
		tab.setSingleLine(true);
		tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		int pad = (int) (12 * getResources().getDisplayMetrics().density);
		tab.setPadding(pad, pad / 2, pad, pad / 2);
		tab.setFocusable(true);
		tab.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				viewPager.setCurrentItem(index);
			}
		});
		tabLayout.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setCurrentItem(int item) {
		if (viewPager == null) {
			throw new IllegalStateException("ViewPager has not been bound.");
		}
		selectedIndex = item;
		viewPager.setCurrentItem(item);
		int count = tabLayout.getChildCount();
		for (int i = 0; i < count; i++) {
			final View tab = tabLayout.getChildAt(i);
			boolean selected = i == item;
			tab.setSelected(selected);
			((TextView) tab).setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
			if (selected) {
				post(new Runnable() {
					@Override
					public void run() {
						smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
					}
				});
			}
		}
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		setCurrentItem(position);
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}
}
