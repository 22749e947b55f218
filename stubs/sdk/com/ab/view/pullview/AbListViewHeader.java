/* Stand-in for andbase's pull-list header: the "下拉刷新" row shown above a pull list while it is pulled or refreshing. */
package com.ab.view.pullview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class AbListViewHeader extends LinearLayout {

	static final int HIDDEN = 0, PULL = 1, READY = 2, REFRESHING = 3;

	private final LinearLayout content;
	private final ProgressBar progressBar;
	private final TextView text;
	private int state = -1;

	public AbListViewHeader(Context context) {
		super(context);
		content = new LinearLayout(context);
		content.setGravity(Gravity.CENTER);
		int pad = (int) (12 * getResources().getDisplayMetrics().density);
		content.setPadding(pad, pad, pad, pad);
		progressBar = new ProgressBar(context);
		content.addView(progressBar, new LayoutParams(pad * 2, pad * 2));
		text = new TextView(context);
		content.addView(text);
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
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
		content.setVisibility(state == HIDDEN ? View.GONE : View.VISIBLE);
		progressBar.setVisibility(state == REFRESHING ? View.VISIBLE : View.GONE);
		text.setText(state == READY ? "松开刷新" : state == REFRESHING ? "正在刷新..." : "下拉刷新");
	}
}
