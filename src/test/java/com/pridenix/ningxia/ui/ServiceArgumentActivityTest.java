/*
 * Checks ServiceArgumentActivity, which shows a terms or policy page in a WebView. Opened from the
 * login screen's terms button, it loads a page that the test fetches itself over HTTP to check the
 * text. Opened with is_skipping and a service_id address, it loads that address directly under a
 * different title.
 */
package com.pridenix.ningxia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;
import com.pridenix.itravel.ui.login.LoginActivity;
import com.pridenix.ningxia.AppTestSupport;
import com.pridenix.ningxia.R;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ServiceArgumentActivityTest extends AppTestSupport {

	private static String lastUrl(ServiceArgumentActivity activity) {
		return shadowOf((WebView) activity.findViewById(R.id.mWebView)).getLastLoadedUrl();
	}

	@Test
	public void showsTheTermsPageTheServerHolds() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.mServiceBtn).performClick();
		ServiceArgumentActivity activity = Robolectric.buildActivity(ServiceArgumentActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
		assertEquals("服务条款", ((TextView) activity.findViewById(R.id.mTitle)).getText().toString());
		// The WebView under Robolectric does not fetch pages, so the test opens the loaded URL
		// itself and checks the served page.
		try (InputStream in = new URL(lastUrl(activity)).openStream()) {
			String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			// The page text is the failure message, so a mismatch shows what was served.
			assertTrue(page, page.contains("欢迎使用本客户端，使用前请阅读本条款。"));
		}
	}

	@Test
	public void opensTheGivenAddressWhenSkipping() {
		// With is_skipping set, service_id is used as the page address exactly as given.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceArgumentActivity.class)
				.putExtra("service_id", "http://news.example/privacy.html").putExtra("is_skipping", true);
		ServiceArgumentActivity activity = Robolectric.buildActivity(ServiceArgumentActivity.class, intent).setup().get();
		assertEquals("隐私政策", ((TextView) activity.findViewById(R.id.mTitle)).getText().toString());
		assertEquals("http://news.example/privacy.html", lastUrl(activity));
	}
}
