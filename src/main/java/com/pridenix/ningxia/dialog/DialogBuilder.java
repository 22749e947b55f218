/*
 * Builds and shows a custom-layout AlertDialog and puts a message into its alert_tv_message view.
 * For the one- and two-button forms, clicks are routed through onClick to the MDialogMethod
 * callback. Each call creates a new dialog and overwrites mdialog, so the field holds only the
 * latest one.
 */
package com.pridenix.ningxia.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pridenix.ningxia.R;

public class DialogBuilder implements View.OnClickListener
{
	private Context mContext = null;
	public AlertDialog mdialog = null;
	MDialogMethod mTethod = null;

	public DialogBuilder(Context mContext)
	{
		this.mContext = mContext;
	}

	/**
	 * 对话框初始化
	 * 
	 * @param layout
	 */
	private void init(int layout)
	{
		try
		{
			mdialog = new AlertDialog.Builder(mContext).create();
			// show() runs before setContentView so that the given layout replaces the content the
			// dialog installs when it is shown.
			mdialog.show();
			mdialog.getWindow().setContentView(layout);
		} catch (Exception e)
		{
			// Failures are only printed; callers detect them with the null or not-showing check
			// that follows.
			e.printStackTrace();
		}
	}

	/**
	 * 对话框提示文字无按键
	 * 
	 * @param info
	 * @param layout
	 */
	public void DialogInfo(String info, int layout)
	{
		init(layout);
		if (mdialog == null || !mdialog.isShowing())
			return;
		// The layout must contain alert_tv_message, or the lookup yields null and setText throws.
		TextView textInfo = (TextView) mdialog.getWindow().findViewById(
				R.id.alert_tv_message);
		textInfo.setText(info);
	}

	/**
	 * 对话框包含一个按键
	 * 
	 * @param signInfo
	 * @param layout
	 */
	public void Dialogbtn1(String signInfo, int layout,MDialogMethod mTethod)
	{
		// The callback is stored before the dialog is built so it is in place when a button is
		// clicked.
		this.mTethod = mTethod;
		init(layout);
		if (mdialog == null || !mdialog.isShowing())
			return;
		mdialog.getWindow().findViewById(R.id.alert_btn_confirm)
				.setOnClickListener(this);

		TextView textInfo = (TextView) mdialog.getWindow().findViewById(
				R.id.alert_tv_message);
		textInfo.setText(signInfo);
	}

	/**
	 * 对话框包含两个按键
	 * 
	 * @param signInfo
	 * @param layout
	 */
	public void Dialogbtn2(String signInfo, int layout,MDialogMethod mTethod)
	{
		this.mTethod = mTethod;
		init(layout);
		if (mdialog == null || !mdialog.isShowing())
			return;
		mdialog.getWindow().findViewById(R.id.alert_btn_confirm)
				.setOnClickListener(this);
		mdialog.getWindow().findViewById(R.id.alert_btn_cancel)
				.setOnClickListener(this);
		TextView textInfo = (TextView) mdialog.getWindow().findViewById(
				R.id.alert_tv_message);
		textInfo.setText(signInfo);
	}


	@Override
	public void onClick(View v)
	{
		// Only the confirm and cancel ids are handled, and neither branch dismisses the dialog.
		switch (v.getId())
		{
		case R.id.alert_btn_confirm:
			mTethod.dialogOk();
			break;
		case R.id.alert_btn_cancel:
			mTethod.dialogCancel();
			break;
		}
	}
}
