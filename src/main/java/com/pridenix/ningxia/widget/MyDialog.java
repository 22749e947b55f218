/*
 * A dialog that inflates R.layout.dialog with a title, a message and two buttons, filled in
 * through chainable setters. Both buttons stay hidden until setPositiveButton or setNegativeButton
 * gives them text. A click on a button calls the matching MyDialogListener method and then
 * dismisses the dialog. The listener comes from the context when it implements MyDialogListener,
 * or from setMyDialogListener.
 */
package com.pridenix.ningxia.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pridenix.ningxia.R;

public class MyDialog extends Dialog implements View.OnClickListener {
	public TextView tvTitle;// 对话框标题
	public TextView tvMessage;// 对话框提示内容
	public Button btnPositive;// 对话框确定按钮
	public Button btnNegative;// 对话框取消按钮
	/**
	 * These equal the button view ids, so onClick can switch on the id of the clicked view.
	 */
	public static final int POSITIVE_BUTTON = R.id.btn_1;
	public static final int NEGATIVE_BUTTON = R.id.btn_2;
	MyDialogListener myDialogListener;

	public MyDialog setMyDialogListener(MyDialogListener myDialogListener) {
		this.myDialogListener = myDialogListener;
		return this;
	}

	public MyDialog(Context context) {
		super(context, R.style.dialog);
		// A context that implements the listener is used by default; setMyDialogListener can
		// replace it later.
		if (context instanceof MyDialogListener) {
			myDialogListener = (MyDialogListener) context;
		}
		// 获取Dialog布局
		LayoutInflater mInflater = LayoutInflater.from(context);
		View dialog = mInflater.inflate(R.layout.dialog, null);
		btnPositive = (Button) dialog.findViewById(R.id.btn_1);
		btnNegative = (Button) dialog.findViewById(R.id.btn_2);
		tvTitle = (TextView) dialog.findViewById(R.id.title_text);
		tvMessage = (TextView) dialog.findViewById(R.id.message_text);
		btnPositive.setOnClickListener(this);
		btnNegative.setOnClickListener(this);
		// 隐藏按钮
		btnNegative.setVisibility(View.GONE);
		btnPositive.setVisibility(View.GONE);
		// Uses the View overload, not the int overload overridden below.
		setContentView(dialog);
	}

	public MyDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	/**
	 * Unlike MyDialog(Context), this constructor and the one above do not inflate the layout, so
	 * the view fields and the setters that use them are left unset.
	 */
	public MyDialog(Context context, int theme) {
		super(context, theme);

	}

	public MyDialog setTitle(String title) {
		this.tvTitle.setText(title);
		// The setter also forces the view visible, so the text shows whatever visibility the
		// layout gives it.
		this.tvTitle.setVisibility(View.VISIBLE);
		return this;
	}

	public MyDialog setMessage(String message) {
		this.tvMessage.setText(message);
		this.tvMessage.setVisibility(View.VISIBLE);
		return this;
	}

	public MyDialog setPositiveButton(String positiveButton) {
		btnPositive.setText(positiveButton);
		btnPositive.setVisibility(View.VISIBLE);
		return this;
	}

	public MyDialog setNegativeButton(String negativeButton) {
		btnNegative.setText(negativeButton);
		btnNegative.setVisibility(View.VISIBLE);
		return this;
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
	}

	@Override
	public void onClick(View source) {
		switch (source.getId()) {
		case POSITIVE_BUTTON:
			// Called without a null check, so a listener must be set before either button is
			// clicked.
			myDialogListener.doPositive();
			break;
		case NEGATIVE_BUTTON:
			myDialogListener.doNegative();
			break;
		}
		// Runs after the listener call, so the dialog closes on either button.
		dismiss();
	}

	public interface MyDialogListener {

		public void doPositive();

		public void doNegative();

	}
}
