/*
 * Tests VideoDetailActivity, the programme screen with a player, an episode list and a comments
 * page. open builds the VideoSecondBean from an api_videos row by a Gson round trip. shownList and
 * page find the ListView of whichever fragment is visible, once it has rows. The live and news
 * tests share CityGeocoder, locate and publish. locate grants location and caches a GPS fix,
 * CityGeocoder answers any lookup with one city and records the asking thread, and publish sends a
 * comment through the comment dialog and returns the stored row.
 */
package com.pridenix.ningxia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import cn.jzvd.JZMediaManager;
import cn.jzvd.JzvdStd;
import com.google.gson.Gson;
import com.pridenix.itravel.ui.login.LoginActivity;
import com.pridenix.ningxia.AppTestSupport;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.bean.VideoSecondBean;
import com.pridenix.ningxia.frame.FlyApplication;
import com.umeng.socialize.ShareAction;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import standin.StandInServer;
import standin.Store;

public class VideoDetailActivityTest extends AppTestSupport {

	/** As a programme row of the video tab opens it: the row's bean, as the app reads it from the server. */
	private static VideoDetailActivity open(String id) {
		Map<String, Object> row = StandInServer.store().find("api_videos", "id", id);
		// A Gson round trip turns the store's map into the bean the video tab would pass along.
		VideoSecondBean bean = new Gson().fromJson(new Gson().toJson(row), VideoSecondBean.class);
		Intent intent = new Intent(FlyApplication.context, VideoDetailActivity.class).putExtra("video_id", bean);
		return Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
	}


	/** The phone's geocoder: every place is in 银川; it notes the thread that asked. */
	@Implements(Geocoder.class)
	public static class CityGeocoder {
		/**
		 * Static so tests can read it after the lookup; locate resets it so that a value left by
		 * an earlier test is not taken for a new lookup.
		 */
		static Thread asker;

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			// Records the thread so a test can show the lookup ran off the main thread.
			asker = Thread.currentThread();
			Address address = new Address(Locale.CHINA);
			address.setLocality("银川");
			// Returns the same single address whatever the coordinates or maxResults.
			return Collections.singletonList(address);
		}
	}

	/** Location granted, with a cached GPS fix for CityGeocoder to look up. */
	static void locate() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(38.47);
		fix.setLongitude(106.27);
		LocationManager manager = (LocationManager) FlyApplication.context.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		CityGeocoder.asker = null;
	}

	/** Writes and sends a comment through the screen's comment box; the row the server stored. */
	static Map<String, Object> publish(FragmentActivity activity, String text) {
		activity.findViewById(R.id.mPublishCommentBtn).performClick();
		// Idling runs the fragment transaction so the comment dialog can be found by its tag.
		shadowOf(Looper.getMainLooper()).idle();
		View box = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("comment")).getView();
		((EditText) box.findViewById(R.id.mCommentEdit)).setText(text);
		box.findViewById(R.id.mSendBtn).performClick();
		// Waits on the server row itself, so the returned map is the stored comment, including the
		// address the screen attached.
		waitFor(() -> StandInServer.store().find("api_comments", "content", text) != null);
		return StandInServer.store().find("api_comments", "content", text);
	}

	/** The list of the page shown, once it has rows. */
	private static ListView shownList(VideoDetailActivity activity) {
		// More than two entries means at least one row besides the header and footer.
		waitFor(() -> page(activity) != null && page(activity).getAdapter() != null && page(activity).getAdapter().getCount() > 2);
		return page(activity);
	}

	private static ListView page(VideoDetailActivity activity) {
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			// The visible fragment is the one with its user-visible hint set and a view in place;
			// fragments that are held but not shown are skipped.
			if (f.getUserVisibleHint() && f.getView() != null) return (ListView) f.getView().findViewById(R.id.mJXListView);
		}
		// Null when no page is shown yet; shownList then keeps waiting.
		return null;
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheProgrammePlaysItAndAPickedEpisodeAndShares() {
		VideoDetailActivity activity = open("21");
		assertEquals("宁夏新闻联播", text(activity.getWindow().getDecorView(), R.id.mVideoTitle));
		assertEquals("王芳", text(activity.getWindow().getDecorView(), R.id.mVideoUser));
		assertEquals("每日播出的本地新闻节目。", text(activity.getWindow().getDecorView(), R.id.mVideoDesc));
		JzvdStd player = (JzvdStd) activity.findViewById(R.id.mVideoPlayer);
		assertEquals("http://media.example/video/21.m3u8", player.jzDataSource.getCurrentUrl());

		ListView episodes = shownList(activity);
		// Row 1 is the newest episode, just under the header.
		View row = episodes.getAdapter().getView(1, null, episodes);
		assertEquals("2024-05-04", text(row, R.id.mVideoTime)); // newest first
		assertEquals("宁夏新闻联播 5月4日", text(row, R.id.mVideoTitle));
		// Clicking the episode switches both the player's source and the media manager's URL, and
		// starts preparing.
		episodes.performItemClick(row, 1, 1);
		assertEquals("http://media.example/video/21/0504.mp4", player.jzDataSource.getCurrentUrl());
		assertEquals("http://media.example/video/21/0504.mp4", JZMediaManager.getCurrentUrl());
		assertEquals(JzvdStd.CURRENT_STATE_PREPARING, player.currentState);

		activity.findViewById(R.id.mShareBtn).performClick();
		assertEquals("http://news.example", ShareAction.lastOpened.web.url);
		// The share carries the programme title as its description.
		assertEquals("宁夏新闻联播", ShareAction.lastOpened.web.description);
	}

	@Test
	public void theCommentsPageListsCommentsAndTakesANewOne() {
		// A comment by user 2 with two likes is put in the store before opening, so the comments
		// page has a known row.
		StandInServer.store().insert("api_comments", Store.map("obj_type", "video", "obj_id", "21", "user_id", "2",
				"content", "每天都看。", "hit_count", "2", "created_at", "2024-05-04 20:00:00", "address", "银川", "device", "android"));
		logIn();
		VideoDetailActivity activity = open("21");
		activity.findViewById(R.id.mCommentBtn).performClick();
		ListView comments = shownList(activity);
		assertEquals("每天都看。", text(comments.getAdapter().getView(1, null, comments), R.id.mContent));

		// Idling between clicks, as in the other tests, lets the next click through.
		shadowOf(Looper.getMainLooper()).idle();
		activity.findViewById(R.id.mPublishCommentBtn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		View box = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("comment")).getView();
		((EditText) box.findViewById(R.id.mCommentEdit)).setText("主持人很专业");
		box.findViewById(R.id.mSendBtn).performClick();
		waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
		Map<String, Object> added = StandInServer.store().find("api_comments", "content", "主持人很专业");
		assertEquals("video", added.get("obj_type"));
		assertEquals("21", added.get("obj_id"));
		assertEquals("1", added.get("user_id"));
		// No location is granted in this test, so the stored address is the fallback value the
		// screen sends.
		assertEquals("未知", added.get("address"));
	}

	@Test
	@Config(shadows = CityGeocoder.class)
	public void aCommentCarriesTheCityOfTheLastFixLookedUpOffTheUiThread() {
		locate();
		logIn();
		VideoDetailActivity activity = open("21");
		waitFor(() -> CityGeocoder.asker != null);
		// The lookup must not run on the main thread.
		assertNotSame(Looper.getMainLooper().getThread(), CityGeocoder.asker);

		assertEquals("银川", publish(activity, "主持人很专业").get("address"));
	}

	@Test
	public void commentingNeedsALoginAndSomeText() {
		VideoDetailActivity activity = open("21");
		shadowOf(Looper.getMainLooper()).idle();
		activity.findViewById(R.id.mPublishCommentBtn).performClick();
		// Signed out, the comment button opens the login screen and no dialog is added.
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertNull(activity.getSupportFragmentManager().findFragmentByTag("comment"));

		logIn();
		shadowOf(Looper.getMainLooper()).idle();
		activity.findViewById(R.id.mPublishCommentBtn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		View box = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("comment")).getView();
		// Sending with an empty box is refused with a toast.
		box.findViewById(R.id.mSendBtn).performClick();
		waitFor(() -> "评论内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
	}
}
