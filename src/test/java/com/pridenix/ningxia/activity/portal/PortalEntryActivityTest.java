/*
 * A Robolectric test for PortalEntryActivity. The activity loads one of two portal pages into a
 * WebView, chosen by the "tag" extra. When a user is signed in, the stored username and autoPwd
 * are passed as the phone and pass query parameters.
 */
package com.pridenix.ningxia.activity.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import com.pridenix.ningxia.AppTestSupport;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.frame.FlyApplication;
import com.pridenix.ningxia.utils.SharedPreferenceUtil;
import org.junit.Test;
import org.robolectric.Robolectric;

public class PortalEntryActivityTest extends AppTestSupport {

	/**
	 * Returns the URL the WebView last loaded after setup, so the test reads the page choice
	 * without any network.
	 */
	private static String opened(int tag) {
		// as the left menu's portal items open it (tag 1 视讯点播, 0 内容超市)
		Intent intent = new Intent(FlyApplication.context, PortalEntryActivity.class).putExtra("tag", tag);
		PortalEntryActivity activity = Robolectric.buildActivity(PortalEntryActivity.class, intent).setup().get();
		return shadowOf((WebView) activity.findViewById(R.id.wv_entry)).getLastLoadedUrl();
	}

	@Test
	public void opensThePortalPageForTheSignedInUser() {
		FlyApplication.userId = "1";
		// The stored username and autoPwd become the phone and pass parameters. The mime parameter
		// follows them, and its value is not checked.
		SharedPreferenceUtil.saveString(FlyApplication.context, "username", "13800000001");
		SharedPreferenceUtil.saveString(FlyApplication.context, "autoPwd", "123456");
		assertTrue(opened(1).startsWith("http://portal.tvstation.example/meeting/?phone=13800000001&pass=123456&mime="));
		assertTrue(opened(0).startsWith("http://portal.tvstation.example/contact?phone=13800000001&pass=123456&mime="));

		FlyApplication.userId = ""; // signed out: the page without an account
		// When signed out, tag 0 loads exactly the meeting page with an empty phone and nothing
		// after it.
		assertEquals("http://portal.tvstation.example/meeting/?phone=", opened(0));
	}
}
