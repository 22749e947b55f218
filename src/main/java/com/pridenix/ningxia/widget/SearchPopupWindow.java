/*
 * Shows a full-screen, focusable search popup that inflates the search_dialog layout over a
 * translucent dark background. The caller's click listener is wired to the search button, and the
 * caller reads the typed text through the public searchDialogEt field. A touch listener on the
 * whole content view consumes every touch and dismisses the popup when the finger lifts above a
 * cut-off line worked out from the screen height.
 */
package com.pridenix.ningxia.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pridenix.ningxia.R;

public class SearchPopupWindow extends PopupWindow {

	private View mMenuView;
	private TextView searchDialogBtn;
	public EditText searchDialogEt;
	private int height;

	public SearchPopupWindow(Activity context,View.OnClickListener onclicklistener) {
		super(context);
		LayoutInflater inflater=(LayoutInflater)
	         context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView=inflater.inflate(R.layout.search_dialog, null);
		searchDialogBtn = (TextView)mMenuView.findViewById(R.id.search_dialog_btn);
		searchDialogEt = (EditText)mMenuView.findViewById(R.id.search_dialog_et);
		searchDialogBtn.setOnClickListener(onclicklistener);//设置按钮监听
		this.setContentView(mMenuView);
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.PopupAnimation);
		ColorDrawable dw=new ColorDrawable(0xB0000000);
		this.setBackgroundDrawable(dw);
		// Screen height is read once here, so the dismiss cut-off below uses the height from when
		// the popup was built.
		height=context.getWindowManager().getDefaultDisplay().getHeight();
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Cut-off is the screen height minus twice the bottom of pop_layout. For example,
				// height 1920 and bottom 300 give 1320, so a release at y=1000 dismisses the popup
				// and a release at y=1500 does not.
				int ht=height-mMenuView.findViewById(R.id.pop_layout).getBottom()*2;
				int y=(int) event.getY();
				if(event.getAction()==MotionEvent.ACTION_UP&&y<ht){
					dismiss();
				}
				// Returning true consumes every touch, including those that do not dismiss the
				// popup.
				return true;
			}
		});
	}

}
