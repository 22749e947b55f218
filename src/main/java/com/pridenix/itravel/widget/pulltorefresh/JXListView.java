package com.pridenix.itravel.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;

/**
 * The pull list of the newer screens: a list with one header row (the pull-to-refresh row, list
 * position 0) and a load-more footer, as the pull list in stubs/sdk does it.
 */
public class JXListView extends AbPullListView {

	public interface IXListViewListener extends AbOnListViewListener {
	}

	public JXListView(Context context) {
		super(context);
	}

	public JXListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setXListViewListener(IXListViewListener listener) {
		setAbOnListViewListener(listener);
	}

	/** The header row shows no refresh time. */
	public void setRefreshTime(String time) {
	}
}
