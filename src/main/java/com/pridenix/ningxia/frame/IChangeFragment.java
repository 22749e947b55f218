/*
 * Callback a menu uses to report which entry index was picked.
 */
package com.pridenix.ningxia.frame;

public interface IChangeFragment {

	public void changeFragment(int id);
}
