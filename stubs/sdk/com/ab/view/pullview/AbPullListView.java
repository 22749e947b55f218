/*
 * Stand-in for andbase's AbPullListView: a ListView with a pull-to-refresh header (list position 0)
 * and a "加载更多" footer, which calls its AbOnListViewListener's onRefresh and onLoadMore.
 */
package com.ab.view.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.ab.view.listener.AbOnListViewListener;

public class AbPullListView extends ListView {

	private final AbPullHelper pull;

	public AbPullListView(Context context) {
		this(context, null);
	}

	public AbPullListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		pull = new AbPullHelper(this);
		addHeaderView(pull.header, null, false);
		addFooterView(pull.footer, null, false);
	}

	public void setAbOnListViewListener(AbOnListViewListener listener) {
		pull.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		pull.setPullRefreshEnable(enable);
	}

	public void setPullLoadEnable(boolean enable) {
		pull.setPullLoadEnable(enable);
	}

	public void stopRefresh() {
		pull.stopRefresh();
	}

	public void stopLoadMore() {
		pull.stopLoadMore();
	}

	public AbListViewHeader getHeaderView() {
		return pull.header;
	}

	public AbListViewFooter getFooterView() {
		return pull.footer;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Pulling only switches the header between hidden and a fixed-size row, unlike andbase,
		// whose header grows with the finger.
		pull.onTouch(event);
		return super.onTouchEvent(event);
	}
}
