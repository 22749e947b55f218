package com.pridenix.ningxia.frame;

import android.view.View;
import android.view.ViewGroup.LayoutParams;

/**
 * Each activity that wants to use {@link SlidingMenu} should be "wrapped" by this interface.
 */
public interface SlidingActivityBase {

	/**
	 * @see SlidingMenu#setBehindContentView(View, android.view.ViewGroup.LayoutParams)
	 */
	public void setBehindContentView(View view, LayoutParams layoutParams);

	/**
	 * @see SlidingMenu#setBehindContentView(View)
	 */
	public void setBehindContentView(View view);

	/**
	 * @see SlidingMenu#setBehindContentView(int)
	 */
	public void setBehindContentView(int layoutResID);

	/**
	 * Direct access to the SlidingMenu behind the activity, for settings not covered by the
	 * forwarding methods in this interface.
	 */
	public SlidingMenu getSlidingMenu();

	/**
	 * SlidingMenu#toggle()
	 */
	public void toggle();


	/**
	 * SlidingMenu#showMenu()
	 */
	public void showMenu();

	/**
	 * SlidingMenu#showSecondaryMenu()
	 */
	public void showSecondaryMenu();

	/**
	 * SlidingMenu#showContent()
	 */
	public void showContent();

	/**
	 * SlidingMenu#setSlidingActionBarEnabled(boolean)
	 */
	public void setSlidingActionBarEnabled(boolean slidingActionBarEnabled);
}
