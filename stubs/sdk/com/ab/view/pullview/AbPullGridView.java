/*
 * Stand-in for andbase's AbPullGridView: a GridView (columns from the layout's android:numColumns,
 * else 2) between a pull-to-refresh header and a "加载更多" footer, which calls its
 * AbOnListViewListener's onRefresh and onLoadMore.
 */
package com.ab.view.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.ab.view.listener.AbOnListViewListener;

public class AbPullGridView extends LinearLayout {

	private final GridView gridView;
	private final AbPullHelper pull;

	public AbPullGridView(Context context) {
		this(context, null);
	}

	public AbPullGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		gridView = new GridView(context);
		gridView.setNumColumns(attrs == null ? 2
				: attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "numColumns", 2));
		pull = new AbPullHelper(gridView);
		addView(pull.header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(gridView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		addView(pull.footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setAdapter(ListAdapter adapter) {
		gridView.setAdapter(adapter);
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
	public boolean dispatchTouchEvent(MotionEvent event) {
		pull.onTouch(event);
		return super.dispatchTouchEvent(event);
	}
}
