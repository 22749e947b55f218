/*
 * Makes a FragmentActivity host a SlidingMenu as its whole window. Content layouts go into the
 * menu's upper layer and menu layouts into the lower layer. The toggle and show actions pass
 * straight to the SlidingMenu that onCreate creates.
 */
package com.pridenix.ningxia.frame;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

/**
 * 带侧滑菜单的 FragmentActivity：setContentView 的布局放在菜单上层，setBehindContentView 的布局是菜单。
 */
public class BaseSlidingFragmentActivity extends FragmentActivity implements SlidingActivityBase {
	private SlidingMenu slidingMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		slidingMenu = new SlidingMenu(this);
	}

	@Override
	public void setContentView(int layoutResID) {
		// Inflating with a null parent drops the root's own layout params; setContent gives the
		// root MATCH_PARENT instead. This must run after onCreate, because slidingMenu is created
		// there.
		setContentView(getLayoutInflater().inflate(layoutResID, null));
	}

	@Override
	public void setContentView(View view) {
		slidingMenu.setContent(view);
		super.setContentView(slidingMenu);
	}

	@Override
	public void setBehindContentView(View view, LayoutParams layoutParams) {
		// layoutParams are not applied; the menu view always fills the lower layer.
		slidingMenu.setMenu(view);
	}

	@Override
	public void setBehindContentView(View view) {
		slidingMenu.setMenu(view);
	}

	@Override
	public void setBehindContentView(int layoutResID) {
		setBehindContentView(getLayoutInflater().inflate(layoutResID, null));
	}

	@Override
	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	@Override
	public void toggle() {
		slidingMenu.toggle();
	}

	@Override
	public void showMenu() {
		slidingMenu.showMenu();
	}

	@Override
	public void showSecondaryMenu() {
		slidingMenu.showSecondaryMenu();
	}

	@Override
	public void showContent() {
		slidingMenu.showContent();
	}

	@Override
	public void setSlidingActionBarEnabled(boolean slidingActionBarEnabled) {
	}
}
