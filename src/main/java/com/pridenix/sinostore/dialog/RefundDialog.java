/*
 * Refund prompt that shows the number set through setTellNum; its call button hands control to the
 * listener instead of dialling. setTellNum must be called before show, or the message ends in
 * "null".
 */
package com.pridenix.sinostore.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 申请退款：提示拨打客服热线办理。
 */
public class RefundDialog {

	public interface Listener {
		void btnCallClick();
	}

	private final Context context;
	private Listener listener;
	private String tellNum;

	public RefundDialog(Context context) {
		this.context = context;
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	public void setTellNum(String tellNum) {
		this.tellNum = tellNum;
	}

	public void show() {
		new AlertDialog.Builder(context)
				.setTitle("申请退款")
				.setMessage("退款请拨打客服热线：" + tellNum)
				.setPositiveButton("拨打", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// With no listener, the button only closes the dialog.
						if (listener != null) {
							listener.btnCallClick();
						}
					}
				})
				.setNegativeButton("取消", null)
				.show();
	}
}
