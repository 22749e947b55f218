/*
 * A ProgressBar that always uses the platform horizontal style attribute as its default, whether
 * it is created in code or inflated from XML.
 */
package com.pridenix.ningxia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 水平进度条（MyProgressDialog 中使用）
 */
public class MyProgress extends ProgressBar {

	public MyProgress(Context context) {
		super(context, null, android.R.attr.progressBarStyleHorizontal);
	}

	public MyProgress(Context context, AttributeSet attrs) {
		super(context, attrs, android.R.attr.progressBarStyleHorizontal);
	}
}
