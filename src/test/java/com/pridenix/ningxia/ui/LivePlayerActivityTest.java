/*
 * Exercises the live player screen, opened with a live_url extra built by
 * NewLivePlayerActivityTest.live. Playback is followed through log lines tagged SoldaFenClient,
 * whose onEventCallback entries carry the event number. Share, favourite and comment actions are
 * checked through ShareAction.lastOpened, toasts and StandInServer's store. The comment test
 * borrows VideoDetailActivityTest's location helpers and CityGeocoder shadow to see which thread
 * does the city lookup.
 */
package com.pridenix.ningxia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import com.pridenix.itravel.ui.login.LoginActivity;
import com.pridenix.ningxia.AppTestSupport;
import com.pridenix.ningxia.R;
import com.umeng.socialize.ShareAction;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import standin.StandInServer;

public class LivePlayerActivityTest extends AppTestSupport {


	private static LivePlayerActivity open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LivePlayerActivity.class).putExtra("live_url", NewLivePlayerActivityTest.live("1"));
		return Robolectric.buildActivity(LivePlayerActivity.class, intent).setup().get();
	}

	private static boolean logged(String event) {
		// Requires a space after the event number, so that, for example, 1001 does not also match
		// a 10010 line.
		return ShadowLog.getLogsForTag("SoldaFenClient").stream().anyMatch(l -> l.msg.contains("onEventCallback:" + event + " "));
	}

	@Test
	public void playsTheStreamUntilItEnds() {
		LivePlayerActivity activity = open();
		ListView list = (ListView) activity.findViewById(R.id.mJXListView);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(3, list.getAdapter().getCount()); // header, the live's one comment, footer

		activity.findViewById(R.id.mPlayBtn).performClick();
		assertEquals(View.GONE, activity.findViewById(R.id.mVideoShowImg).getVisibility());
		assertTrue(logged("1001")); // connected to http://media.example/live/tv1.m3u8
		// Calls the activity's callback with its np field and event 1103, as the player itself
		// would.
		activity.onEventCallback(activity.np, 1103, ""); // the player's event: the stream ended
		waitFor(() -> logged("1004")); // stopped

		activity.findViewById(R.id.mShareBtn).performClick();
		assertEquals(activity, ShareAction.lastOpened.activity);
		assertEquals("http://media.example/live/tv1.m3u8", ShareAction.lastOpened.web.url);
	}

	@Test
	@Config(shadows = VideoDetailActivityTest.CityGeocoder.class)
	public void aCommentCarriesTheCityOfTheLastFixLookedUpOffTheUiThread() {
		VideoDetailActivityTest.locate();
		logIn();
		LivePlayerActivity activity = open();
		// The geocoder records the thread that asked, so a non-null value means the lookup has
		// happened.
		waitFor(() -> VideoDetailActivityTest.CityGeocoder.asker != null);
		// The lookup must not run on the main looper's thread.
		assertNotSame(Looper.getMainLooper().getThread(), VideoDetailActivityTest.CityGeocoder.asker);

		// publish sends the comment and returns its fields, whose address is the city the geocoder
		// gave.
		assertEquals("银川", VideoDetailActivityTest.publish(activity, "信号很稳").get("address"));
	}

	@Test
	public void keepsTheLiveOnceForALoggedInUser() {
		LivePlayerActivity activity = open();
		activity.findViewById(R.id.mCollectionBtn).performClick(); // no one logged in
		// Without a login, the button starts LoginActivity from the application and stores no
		// favourite.
		assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		assertNull(StandInServer.store().find("api_favorites", "obj_type", "livevideo", "obj_id", "1"));

		// Drains main-thread tasks left by the first click, so the logged-in clicks start from an
		// idle looper.
		shadowOf(Looper.getMainLooper()).idle();
		logIn();
		activity.findViewById(R.id.mCollectionBtn).performClick();
		waitFor(() -> "收藏成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		// A second tap on the same live reports 您已收藏过了 instead of 收藏成功.
		activity.findViewById(R.id.mCollectionBtn).performClick();
		waitFor(() -> "您已收藏过了".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
	}
}
