/*
 * Builder-style wrapper over AlertDialog. The setters only store the text and the listener and
 * return this for chaining. show builds a new AlertDialog from the current values each time and
 * keeps it so dismiss can close it. The confirm listener receives this wrapper, so it can change
 * the text and call show again.
 */
package com.pridenix.sinostore.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 确认对话框：标题、确定和可选的取消按钮。同一个对象可以改了文字再次 show。
 */
public class SweetAlertDialog {

	public interface OnSweetClickListener {
		void onClick(SweetAlertDialog sweetAlertDialog);
	}

	private final Context context;
	private String titleText;
	private String cancelText = "取消";
	private String confirmText = "确定";
	/**
	 * False by default, so the cancel button appears only after showCancelButton(true).
	 */
	private boolean showCancel;
	private OnSweetClickListener confirmClickListener;
	private AlertDialog dialog;

	public SweetAlertDialog(Context context) {
		this.context = context;
	}

	public SweetAlertDialog setTitleText(String text) {
		titleText = text;
		return this;
	}

	public SweetAlertDialog setCancelText(String text) {
		cancelText = text;
		return this;
	}

	public SweetAlertDialog showCancelButton(boolean isShow) {
		showCancel = isShow;
		return this;
	}

	public SweetAlertDialog setConfirmText(String text) {
		confirmText = text;
		return this;
	}

	public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
		confirmClickListener = listener;
		return this;
	}

	public void show() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context)
				.setMessage(titleText)
				.setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						// The platform closes the dialog after a button click in any case; with a
						// null listener the button only closes it.
						if (confirmClickListener != null) {
							confirmClickListener.onClick(SweetAlertDialog.this);
						}
					}
				});
		if (showCancel) {
			builder.setNegativeButton(cancelText, null);
		}
		// Replaces the reference to any earlier dialog, so dismiss closes only the latest one.
		dialog = builder.show();
	}

	public void dismiss() {
		// Does nothing when show has not run yet.
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
