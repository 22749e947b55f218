/*
 * Checks that UserLiveWebActivity, opened for signed-in user 2, loads the reporter live page for
 * that user's phone, and that following a link on it starts LivePublisherActivity. The test
 * fetches the page itself and takes the first href. It passes that link to the WebView client as a
 * tap would, then reads the extras of the screen that starts.
 */
package com.pridenix.ningxia.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import com.pridenix.itravel.application.SharePreferenceUtil;
import com.pridenix.ningxia.AppTestSupport;
import com.pridenix.ningxia.R;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class UserLiveWebActivityTest extends AppTestSupport {

	@Test
	public void aReportersLiveLinkOpensThePublisher() throws Exception {
		SharePreferenceUtil prefs = new SharePreferenceUtil(RuntimeEnvironment.getApplication(), "userLogin");
		prefs.setToken("token-user2");
		prefs.setUserId("2");
		prefs.setMobile("13900000002");
		UserLiveWebActivity activity = Robolectric.buildActivity(UserLiveWebActivity.class).setup().get();
		WebView web = (WebView) activity.findViewById(R.id.mWebView);
		String page = shadowOf(web).getLastLoadedUrl();
		// Only the part before &pass= is compared, so the pass value is left unchecked.
		assertEquals("http://live.example/reporterlive/?phone=13900000002", page.substring(0, page.indexOf("&pass=")));

		String html; // what the page shows: the reporter's lives, each a link
		try (InputStream in = new URL(page).openStream()) {
			html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(html);
		// find must succeed before group(1) is read; the first link on the page is the one
		// followed.
		link.find();
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1));
		Intent publisher = shadowOf(activity).getNextStartedActivity();
		assertEquals(LivePublisherActivity.class.getName(), publisher.getComponent().getClassName());
		// The publisher gets the phone stored in the preferences, along with a path taken from the
		// followed link.
		assertEquals("13900000002", publisher.getStringExtra("user_phone"));
		assertEquals("http://live.example/web/live/3/media.example/live/reporter3", publisher.getStringExtra("user_path"));
	}
}
