/*
 * A dialog that shows the goods layout and closes when its cancel image is tapped; setContentView
 * has to run before findViewById can find that image.
 */
package com.pridenix.ningxia.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.pridenix.ningxia.R;

public class ShoppingGoodsFragment extends Dialog {
	private ImageView cancel;

	public ShoppingGoodsFragment(Context context) {
		super(context);
	}
	/**
	 * theme goes straight to Dialog to style the window.
	 */
	public ShoppingGoodsFragment(Context context, int theme) {
		super(context, theme);
	}
	
	
	public void SelectDialog(Context ctx) {
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mallshop_goods_dailog);
		cancel = (ImageView) findViewById(R.id.cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		

	}

}
