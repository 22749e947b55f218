/* Stand-in for andbase's pull-list header: the "下拉刷新" row shown above a pull list while it is pulled or refreshing. */
package com.ab.view.pullview;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class AbListViewHeader extends AbPullRow {

	static final int HIDDEN = 0, PULL = 1, READY = 2, REFRESHING = 3;

	private int state = -1;

	public AbListViewHeader(Context context) {
		super(context);
		setState(HIDDEN);
	}

	public void setHeaderProgressBarDrawable(Drawable drawable) {
		progressBar.setIndeterminateDrawable(drawable);
	}

	int getState() {
		return state;
	}

	void setState(int newState) {
		if (newState == state) {
			return;
		}
		state = newState;
		show(state != HIDDEN, state == REFRESHING,
				state == READY ? "松开刷新" : state == REFRESHING ? "正在刷新..." : "下拉刷新");
	}
}
