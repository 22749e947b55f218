/*
 * Opens the radio entry the way the home grid does, through goHomeSort with index 4. It builds
 * FMActivity from the intent that call started and checks that its web view loaded a URL
 * containing /fm/.
 */
package com.pridenix.ningxia.activity.fm;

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

public class FMActivityTest extends AppTestSupport {

	@Test
	public void opensTheLiveRadioPage() {
		HomeFragment.goHomeSort(RuntimeEnvironment.getApplication(), 4, null); // the home grid's 广播
		// goHomeSort starts the screen from the application context, so the intent is taken from
		// the application's shadow rather than an activity's.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		FMActivity activity = Robolectric.buildActivity(FMActivity.class, intent).setup().get();
		WebView page = (WebView) activity.findViewById(R.id.wv_video);
		String url = shadowOf(page).getLastLoadedUrl();
		// The URL doubles as the failure message, so a mismatch shows what was loaded.
		assertTrue(url, url.contains("/fm/"));
	}
}
