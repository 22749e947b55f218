/*
 * A title-less dialog that shows a message, a MyProgress bar and a percentage text. Only the
 * two-argument constructor sets the layout and finds the views, and setProgress, setMax and getMax
 * rely on those views.
 */
package com.pridenix.ningxia.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.pridenix.ningxia.R;

public class MyProgressDialog extends Dialog {

	private MyProgress progress;
	private TextView text;
	private TextView progress_text;
	private String message = "您好!";

	public MyProgressDialog(Context context) {
		super(context);
	}

	public MyProgressDialog(Context context, String message) {
		super(context);
		this.message = message;
		// requestWindowFeature must come before setContentView, so this order cannot be swapped.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.progress_dialog);
		initView();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	private void initView() {
		text = (TextView) findViewById(R.id.progress_tittle);
		progress_text = (TextView) findViewById(R.id.progress_text);
		progress_text.setText("0%          ");
		text.setText(message);
		progress = (MyProgress) findViewById(R.id.Button0002);
	}

	/**
	 * 更新进度条的进度，并显示百分比。
	 * 
	 * @param i
	 *            当前进度
	 */
	public void setProgress(int i) {
		progress.setProgress(i);
		// Integer math: with max 200 and i 50, 50 * 100 / 200 = 25 shows "25%". A max of 0 throws
		// ArithmeticException.
		int j = i * 100 / progress.getMax();
		String textp = String.valueOf(j) + "%          ";
		progress_text.setText(textp);
		progress.invalidate();
		progress_text.invalidate();
	}

	/**
	 * 设置进度条最大值。
	 * 
	 * @param i
	 */
	public void setMax(int i) {
		progress.setMax(i);
	}

	public int getMax() {
		return progress.getMax();
	}

}
