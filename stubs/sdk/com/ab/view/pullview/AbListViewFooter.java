/* Stand-in for andbase's pull-list footer: the "加载更多" row under a pull list; a tap on it loads the next page. */
package com.ab.view.pullview;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class AbListViewFooter extends AbPullRow {

	static final int HIDDEN = 0, NORMAL = 1, LOADING = 2;

	public AbListViewFooter(Context context) {
		super(context);
		setState(NORMAL);
	}

	public void setFooterProgressBarDrawable(Drawable drawable) {
		progressBar.setIndeterminateDrawable(drawable);
	}

	void setState(int state) {
		show(state != HIDDEN, state == LOADING, state == LOADING ? "正在加载..." : "加载更多");
	}
}
