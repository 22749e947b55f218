/* Part of the andbase pull-list stand-in: the row that the pull header and footer show, a progress wheel beside a text. */
package com.ab.view.pullview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

class AbPullRow extends LinearLayout {

	private final LinearLayout content;
	final ProgressBar progressBar;
	private final TextView text;

	AbPullRow(Context context) {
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
	}

	void show(boolean visible, boolean busy, String label) {
		content.setVisibility(visible ? View.VISIBLE : View.GONE);
		progressBar.setVisibility(busy ? View.VISIBLE : View.GONE);
		text.setText(label);
	}
}
