/* Stand-in for andbase's pull-list footer: the "加载更多" row under a pull list; a tap on it loads the next page. */
package com.ab.view.pullview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class AbListViewFooter extends LinearLayout {

	static final int HIDDEN = 0, NORMAL = 1, LOADING = 2;

	private final LinearLayout content;
	private final ProgressBar progressBar;
	private final TextView text;

	public AbListViewFooter(Context context) {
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
		setState(NORMAL);
	}

	public void setFooterProgressBarDrawable(Drawable drawable) {
		progressBar.setIndeterminateDrawable(drawable);
	}

	void setState(int state) {
		content.setVisibility(state == HIDDEN ? View.GONE : View.VISIBLE);
		progressBar.setVisibility(state == LOADING ? View.VISIBLE : View.GONE);
		text.setText(state == LOADING ? "正在加载..." : "加载更多");
	}
}
