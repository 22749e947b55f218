/*
 * Shows a modal dialog with a message, an image and confirm and cancel buttons, styled with
 * R.style.dialog. Button clicks are passed to the AmusementDialogClickListener set through
 * setAtdialogclick, and the dialog does not dismiss itself.
 */
package com.pridenix.ningxia.activity.amusement;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridenix.ningxia.R;
import com.pridenix.ningxia.activity.IBase;

public class AmusementDialog extends Dialog implements IBase, View.OnClickListener {
	public TextView alertTvMessage;
	public ImageView alertIvExpression;// 表情
	private TextView alertBtnConfirm;
	private TextView alertBtnCancel;
	private String message = "";
	private boolean cancelable = true;
	private AmusementDialogClickListener atdialogclick;

	public static interface AmusementDialogClickListener {
		void doConfirm();

		void doCancel();
	}

	public AmusementDialogClickListener getAtdialogclick() {
		return atdialogclick;
	}

	public void setAtdialogclick(AmusementDialogClickListener atdialogclick) {
		this.atdialogclick = atdialogclick;
	}

	/**
	 * The layout is set before init, because init looks up views with findViewById.
	 */
	public AmusementDialog(Context context, String message,
			boolean cancelable) {

		super(context, R.style.dialog);
		this.message = message;
		this.cancelable = cancelable;
		setContentView(R.layout.dialog_amusement_view);
		init();
	}

	@Override
	public void init() {
		// When cancelable is false, back does not close the dialog and only the buttons act.
		this.setCancelable(cancelable);
		alertIvExpression = (ImageView) findViewById(R.id.alert_iv_expression);
		alertTvMessage = (TextView) findViewById(R.id.alert_tv_message);
		alertBtnCancel = (TextView) findViewById(R.id.alert_btn_cancel);
		alertBtnConfirm = (TextView) findViewById(R.id.alert_btn_confirm);
		alertTvMessage.setText(message);
		alertBtnCancel.setOnClickListener(this);
		alertBtnConfirm.setOnClickListener(this);
	}

	@Override
	public void showListener() {
	}

	/**
	 * atdialogclick must be set before a button is tapped, since it is called without a null
	 * check.
	 */
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.alert_btn_confirm:
			atdialogclick.doConfirm();
			break;
		case R.id.alert_btn_cancel: 
			atdialogclick.doCancel();
			break;
		default:
			break;
		}
	}

	/**
	 * Sets the button labels after construction; the views already exist once init has run.
	 */
	public void setText(String confirm, String cansel) {
		alertBtnCancel.setText(cansel);
		alertBtnConfirm.setText(confirm);
	}

}
