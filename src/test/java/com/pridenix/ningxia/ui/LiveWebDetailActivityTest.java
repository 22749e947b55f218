/*
 * Opens the picture-and-text live page for live 3 through the web_url extra. It checks that the
 * web view loads the event page, that the title and intro come from the live, and that sharing
 * opens a card for the same page.
 */
package com.pridenix.ningxia.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;
import com.pridenix.ningxia.AppTestSupport;
import com.pridenix.ningxia.R;
import com.umeng.socialize.ShareAction;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LiveWebDetailActivityTest extends AppTestSupport {


	@Test
	public void showsThePageAndIntroAndShares() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveWebDetailActivity.class)
				.putExtra("web_url", NewLivePlayerActivityTest.live("3"));
		LiveWebDetailActivity activity = Robolectric.buildActivity(LiveWebDetailActivity.class, intent).setup().get();
		assertEquals("http://live.example/event/3", shadowOf((WebView) activity.findViewById(R.id.mWebView)).getLastLoadedUrl());
		assertEquals("沙湖音乐节现场", ((TextView) activity.findViewById(R.id.mTitle)).getText().toString());
		// The text is trimmed so that whitespace around the shown intro does not affect the check.
		assertEquals("音乐节图文直播", ((TextView) activity.findViewById(R.id.mLiveDesc)).getText().toString().trim());
		activity.findViewById(R.id.mShareBtn).performClick();
		waitFor(() -> ShareAction.lastOpened != null && ShareAction.lastOpened.activity == activity); // after the poster, loaded from the server, the share card's picture
		// The card shares the same address the web view loaded.
		assertEquals("http://live.example/event/3", ShareAction.lastOpened.web.url);
	}
}
