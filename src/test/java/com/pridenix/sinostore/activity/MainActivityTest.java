/*
 * Robolectric test that each mall menu button starts its screen, with buttons[i] paired with
 * screens[i].
 */
package com.pridenix.sinostore.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.pridenix.sinostore.R;
import org.junit.Test;

public class MainActivityTest extends MallTestSupport {

	@Test
	public void theMallMenuOpensEachOfItsScreens() {
		MainActivity menu = open(MainActivity.class, new Intent());
		int[] buttons = {R.id.btnMyCollections, R.id.btnMyMall, R.id.btnFirstActivity, R.id.btnAction};
		Class<?>[] screens = {MyCollectionActivity.class, MyMallActivity.class, FirstActivity.class, ActionActivity.class};
		for (int i = 0; i < buttons.length; i++) {
			menu.findViewById(buttons[i]).performClick();
			// getNextStartedActivity removes each intent it returns, so every pass sees only the
			// intent from its own click.
			assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
