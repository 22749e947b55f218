/*
 * Lists one or two shop phone numbers and dials the tapped one with ACTION_DIAL, which opens the
 * dialler with the number filled in rather than placing the call.
 */
package com.pridenix.sinostore.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * 联系客服：列出店铺电话（一个或两个），点一个号码即拨号。
 */
public class ShopDialogStyle3 {

	private final Context context;
	private final String[] tels;

	public ShopDialogStyle3(Context context, String tel) {
		this.context = context;
		this.tels = new String[] { tel };
	}

	public ShopDialogStyle3(Context context, String tel1, String tel2) {
		this.context = context;
		this.tels = new String[] { tel1, tel2 };
	}

	public void show() {
		new AlertDialog.Builder(context)
				.setTitle("联系客服")
				.setItems(tels, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// trim drops spaces around the stored number so the tel: URI holds only
						// the number; every entry must be non-null, or this line throws.
						context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tels[which].trim())));
					}
				})
				.setNegativeButton("取消", null)
				.show();
	}
}
