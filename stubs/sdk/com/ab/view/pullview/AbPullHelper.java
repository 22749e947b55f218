/*
 * Part of the andbase pull-list stand-ins: the pull-to-refresh and load-more logic that
 * AbPullListView and AbPullGridView share. A downward pull past the threshold while the list is at
 * its top calls onRefresh; coming to rest with the last row shown, or a tap on the footer, calls
 * onLoadMore.
 */
package com.ab.view.pullview;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import com.ab.view.listener.AbOnListViewListener;

class AbPullHelper implements AbsListView.OnScrollListener, View.OnClickListener {

	private final AbsListView list;
	final AbListViewHeader header;
	final AbListViewFooter footer;
	private final float threshold;
	AbOnListViewListener listener;
	private boolean refreshEnable = true;
	private boolean loadEnable = true;
	private boolean refreshing;
	private boolean loading;
	private float downY = -1;

	AbPullHelper(AbsListView list) {
		this.list = list;
		header = new AbListViewHeader(list.getContext());
		footer = new AbListViewFooter(list.getContext());
		footer.setOnClickListener(this);
		threshold = 60 * list.getResources().getDisplayMetrics().density;
		list.setOnScrollListener(this);
	}

	void setPullRefreshEnable(boolean enable) {
		refreshEnable = enable;
		if (!enable && !refreshing) {
			header.setState(AbListViewHeader.HIDDEN);
		}
	}

	void setPullLoadEnable(boolean enable) {
		loadEnable = enable;
		footer.setState(!enable ? AbListViewFooter.HIDDEN
				: loading ? AbListViewFooter.LOADING : AbListViewFooter.NORMAL);
	}

	void stopRefresh() {
		refreshing = false;
		header.setState(AbListViewHeader.HIDDEN);
	}

	void stopLoadMore() {
		loading = false;
		footer.setState(loadEnable ? AbListViewFooter.NORMAL : AbListViewFooter.HIDDEN);
	}

	private void startLoadMore() {
		if (!loadEnable || loading) {
			return;
		}
		loading = true;
		footer.setState(AbListViewFooter.LOADING);
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	private boolean atTop() {
		return list.getFirstVisiblePosition() == 0
				&& (list.getChildCount() == 0 || list.getChildAt(0).getTop() >= list.getPaddingTop());
	}

	/** Follows a touch on the list; a pull down past the threshold at the top, let go, refreshes. */
	void onTouch(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (downY < 0) {
				downY = event.getY();
			}
			float pulled = event.getY() - downY;
			if (refreshEnable && !refreshing && atTop()) {
				header.setState(pulled > threshold ? AbListViewHeader.READY
						: pulled > 0 ? AbListViewHeader.PULL : AbListViewHeader.HIDDEN);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			downY = -1;
			if (refreshing) {
				break;
			}
			if (header.getState() == AbListViewHeader.READY
					&& event.getActionMasked() == MotionEvent.ACTION_UP) {
				refreshing = true;
				header.setState(AbListViewHeader.REFRESHING);
				if (listener != null) {
					listener.onRefresh();
				}
			} else {
				header.setState(AbListViewHeader.HIDDEN);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		startLoadMore();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && view.getCount() > 0
				&& view.getLastVisiblePosition() >= view.getCount() - 1) {
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
