/*
 * Checks that the home grid's entry at index 3 starts VideoActivity and that the page's WebView
 * loads a URL containing /tv/.
 */
package com.pridenix.ningxia.activity.video;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import com.pridenix.ningxia.AppTestSupport;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.activity.HomeFragment;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class VideoActivityTest extends AppTestSupport {

	@Test
	public void opensTheLiveTvPage() {
		// goHomeSort starts the screen from the application context, so the started intent is read
		// from the application's shadow.
		HomeFragment.goHomeSort(RuntimeEnvironment.getApplication(), 3, null); // the home grid's 电视
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
		WebView page = (WebView) activity.findViewById(R.id.wv_video);
		String url = shadowOf(page).getLastLoadedUrl();
		// The URL is passed as the failure message, so a wrong page is shown in the report.
		assertTrue(url, url.contains("/tv/"));
	}
}
