/*
 * Checks that FlyApplication.onCreate copies a stored login from shared preferences into static
 * fields of FlyApplication, Constants and SinoStore. The first run sees no stored login, so userId
 * is empty. The test then saves the values and calls onCreate again to read them back.
 */
package com.pridenix.ningxia.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.pridenix.ningxia.utils.SharedPreferenceUtil;
import com.pridenix.sinostore.SinoStore;
import com.pridenix.sinostore.system.Constants;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FlyApplicationTest {

	@Test
	public void onCreateFillsStaticsFromStoredLogin() {
		// Robolectric has already called onCreate once while creating the application, before this
		// test body runs.
		FlyApplication app = (FlyApplication) RuntimeEnvironment.getApplication();
		assertSame(app, FlyApplication.context);
		assertEquals("", FlyApplication.userId); // nothing stored: logged out

		SharedPreferenceUtil.saveString(app, "id", "1");
		SharedPreferenceUtil.saveString(app, "jifen", "120");
		SharedPreferenceUtil.saveString(app, "userCenterId", "1001");
		SharedPreferenceUtil.saveString(app, "username", "13800000001");
		SharedPreferenceUtil.saveString(app, "nickname", "宁夏用户");
		app.onCreate(); // the next start of the process

		assertEquals("1", FlyApplication.userId);
		assertEquals("120", FlyApplication.jiFen);
		assertEquals("1001", FlyApplication.userCenterId);
		// widthPixels comes from the display metrics, not from preferences, so it is set on every
		// onCreate.
		assertEquals(app.getResources().getDisplayMetrics().widthPixels, FlyApplication.widthPixels);
		assertEquals("1001", Constants.userCenterId);
		assertEquals("宁夏用户", Constants.nickName);
		assertEquals("120", SinoStore.score);
	}
}
