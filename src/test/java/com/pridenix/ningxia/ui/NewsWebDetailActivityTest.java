/*
 * Covers NewsWebDetailActivity, which shows a news story in a WebView with its most liked comments
 * below. open builds the screen, waits for a URL to be loaded and then reports full progress by
 * hand, because the hot comments only load once that callback fires. news builds the intent a news
 * row sends. The tests check favourites, likes, comments and shares against StandInServer's tables
 * and requests. They also check the login gate on commenting and keeping, and a deep link that
 * opens a story and goes back to the menu.
 */
package com.pridenix.ningxia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import com.pridenix.itravel.application.SharePreferenceUtil;
import com.pridenix.itravel.ui.login.LoginActivity;
import com.pridenix.ningxia.AppTestSupport;
import com.pridenix.ningxia.MenuActivity;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.frame.FlyApplication;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import standin.StandInServer;

public class NewsWebDetailActivityTest extends AppTestSupport {


	/** As a news row opens it; the page counts as loaded when the WebView reports 100%, which loads the hot comments. */
	private static NewsWebDetailActivity open(Intent intent) {
		NewsWebDetailActivity activity = Robolectric.buildActivity(NewsWebDetailActivity.class, intent).setup().get();
		WebView page = (WebView) activity.findViewById(R.id.mWebView);
		// Progress is reported only once the screen has loaded its URL, so the 100% comes after
		// the load, as it would on a device.
		waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
		shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
		return activity;
	}

	private static Intent news(String id) {
		// Only the id varies. news_url is left empty, and the loaded address in the first test
		// shows the page address built from the id.
		return new Intent(FlyApplication.context, NewsWebDetailActivity.class).putExtra("news_title", "新闻").putExtra("news_id", id)
				.putExtra("news_url", "").putExtra("coment_count", "2").putExtra("video_url", "");
	}

	/**
	 * Returns the resource id the favourite icon's drawable was made from, which tells the on and
	 * off states apart.
	 */
	private static int collectionImage(NewsWebDetailActivity activity) {
		return shadowOf(((ImageView) activity.findViewById(R.id.mCollectionImg)).getDrawable()).getCreatedFromResId();
	}

	private static ListAdapter hotComments(NewsWebDetailActivity activity) {
		return ((ListView) activity.findViewById(R.id.mListView)).getAdapter();
	}

	@Test
	public void showsThePageAndHotCommentsAndTakesAFavouriteACommentALikeAndAShare() {
		logIn();
		NewsWebDetailActivity activity = open(news("1"));
		assertEquals("http://news-app.example/api/mobile/view_newsHtml/1",
				shadowOf((WebView) activity.findViewById(R.id.mWebView)).getLastLoadedUrl());
		waitFor(() -> hotComments(activity) != null && hotComments(activity).getCount() == 2);
		View top = hotComments(activity).getView(0, null, null); // most liked first
		assertEquals("终于通车了，出行方便多了。", ((TextView) top.findViewById(R.id.mContent)).getText().toString());
		assertEquals(R.drawable.collection_normal_img, collectionImage(activity)); // not a favourite of user 1

		activity.findViewById(R.id.mCollectionBtn).performClick();
		waitFor(() -> collectionImage(activity) == R.drawable.collection_press_img);
		assertNotNull(StandInServer.store().find("api_favorites", "user_id", "1", "obj_type", "news", "obj_id", "1"));

		top.findViewById(R.id.mLikeBtn).performClick();
		// Comment 1's stored hit_count rises to 6, and the re-read hot list shows the same, so the
		// like is both sent and reflected on screen.
		waitFor(() -> "6".equals(StandInServer.store().find("api_comments", "id", "1").get("hit_count")));
		waitFor(() -> "6".equals(((TextView) hotComments(activity).getView(0, null, null).findViewById(R.id.mLikeCount)).getText().toString()));

		VideoDetailActivityTest.publish(activity, "大桥很壮观");
		// The stored comment is credited to user 1, the user logIn signs in.
		assertEquals("1", StandInServer.store().find("api_comments", "content", "大桥很壮观").get("user_id"));
		waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
		waitFor(() -> hotComments(activity).getCount() == 3); // read again

		activity.findViewById(R.id.mShareBtn).performClick();
		// Sharing is checked only through the request it sends for the share page.
		waitFor(() -> StandInServer.requests().stream().anyMatch(r -> r.path.contains("view_newsHtmlApi")));

		activity.findViewById(R.id.mCommentBtn).performClick(); // all comments
		Intent all = shadowOf(activity).getNextStartedActivity();
		assertEquals(NewCommentListActivity.class.getName(), all.getComponent().getClassName());
		// The full comment list opens for the same news id.
		assertEquals("1", all.getStringExtra("comment_id"));
	}

	@Test
	public void aFavouriteShowsAsOnAndCommentingOrKeepingNeedsALogin() {
		logIn();
		NewsWebDetailActivity kept = open(news("2"));
		// News 2 is already a favourite of user 1, so its icon turns to pressed without any tap.
		waitFor(() -> collectionImage(kept) == R.drawable.collection_press_img);

		// Clearing the preferences signs the user out for the rest of the test.
		new SharePreferenceUtil(FlyApplication.context, "userLogin").clearSharedPreferences();
		NewsWebDetailActivity activity = open(news("1"));
		activity.findViewById(R.id.mPublishCommentBtn).performClick();
		Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		// No comment dialog is added when the login screen opens instead.
		assertNull(activity.getSupportFragmentManager().findFragmentByTag("comment"));
		shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click a frame
		activity.findViewById(R.id.mCollectionBtn).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		// No add_favorites request may reach the server without a login.
		assertTrue(StandInServer.requests().stream().noneMatch(r -> r.path.contains("add_favorites")));
	}

	@Test
	@Config(shadows = VideoDetailActivityTest.CityGeocoder.class)
	public void aCommentCarriesTheCityOfTheLastFixLookedUpOffTheUiThread() {
		VideoDetailActivityTest.locate();
		logIn();
		NewsWebDetailActivity activity = open(news("1"));
		waitFor(() -> VideoDetailActivityTest.CityGeocoder.asker != null);
		assertNotSame(Looper.getMainLooper().getThread(), VideoDetailActivityTest.CityGeocoder.asker);

		assertEquals("银川", VideoDetailActivityTest.publish(activity, "大桥很壮观").get("address"));
	}

	@Test
	public void theDeepLinkOpensTheStoryAndBackGoesToTheMenu() {
		// The deep link carries the id in its query, and the package manager resolves it to this
		// screen through the manifest.
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("ningxia://news?news_id=3&news_url="));
		assertEquals(NewsWebDetailActivity.class.getName(),
				FlyApplication.context.getPackageManager().resolveActivity(link, 0).activityInfo.name);
		// setClassName makes the intent explicit so Robolectric builds this activity with it; the
		// loaded URL shows id 3 taken from the query.
		NewsWebDetailActivity activity = open(link.setClassName(FlyApplication.context, NewsWebDetailActivity.class.getName()));
		assertEquals("http://news-app.example/api/mobile/view_newsHtml/3",
				shadowOf((WebView) activity.findViewById(R.id.mWebView)).getLastLoadedUrl());
		// Back from a story opened by link starts the menu screen.
		activity.onBackPressed();
		assertEquals(MenuActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
