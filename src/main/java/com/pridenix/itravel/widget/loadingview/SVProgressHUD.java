/*
 * Builds one Dialog at construction, holding a vertical box with a horizontal bar whose maximum is
 * 100 and a text line under it; callers move the bar through getProgressBar, change the text with
 * setText and close the box with dismissImmediately.
 */
package com.pridenix.itravel.widget.loadingview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A progress box over the screen: a bar out of 100 with a text under it. */
public class SVProgressHUD {

	public enum SVProgressHUDMaskType {
		/** The screen behind is shaded and takes no touch; the box stays until dismissed. */
		Gradient
	}

	private final Dialog dialog;
	private final ProgressBar progressBar;
	private final TextView text;

	public SVProgressHUD(Context context) {
		dialog = new Dialog(context);
		LinearLayout box = new LinearLayout(context);
		box.setOrientation(LinearLayout.VERTICAL);
		box.setGravity(Gravity.CENTER);
		// 16dp in pixels serves as the padding on every side, and ten times it (160dp) as the
		// bar's width.
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		box.setPadding(pad, pad, pad, pad);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setMax(100);
		box.addView(progressBar, new LinearLayout.LayoutParams(pad * 10, LinearLayout.LayoutParams.WRAP_CONTENT));
		text = new TextView(context);
		box.addView(text);
		dialog.setContentView(box);
	}

	public ProgressBar getProgressBar() {
		return progressBar;
	}

	public void showWithProgress(String status, SVProgressHUDMaskType maskType) {
		text.setText(status);
		// Non-cancelable, so the back key and outside touches can't close the box; only
		// dismissImmediately does.
		dialog.setCancelable(false);
		dialog.show();
	}

	public void setText(String status) {
		text.setText(status);
	}

	public boolean isShowing() {
		return dialog.isShowing();
	}

	public void dismissImmediately() {
		dialog.dismiss();
	}
}
