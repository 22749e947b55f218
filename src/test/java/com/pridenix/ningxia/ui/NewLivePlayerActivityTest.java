/*
 * Exercises NewLivePlayerActivity, which plays a live stream and lists its posts and comments,
 * against StandInServer's data. live turns a row of the lives table into the LiveListBean the
 * screen receives as its extra, and open starts the screen with it. list finds the one ListView
 * that shows either the posts or, after mRelative2 is tapped, the comments. The tests cover the
 * player source, the picture viewer a post opens, the feed polled again after time passes, and
 * commenting, liking, keeping and sharing by a logged-in user.
 */
package com.pridenix.ningxia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import cn.jzvd.JzvdStd;
import com.alibaba.fastjson.JSON;
import com.pridenix.itravel.ui.scanpicture.ScanPictureActivity;
import com.pridenix.ningxia.AppTestSupport;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.bean.LiveImageArticleBean;
import com.pridenix.ningxia.bean.LiveListBean;
import com.umeng.socialize.ShareAction;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import standin.StandInServer;

public class NewLivePlayerActivityTest extends AppTestSupport {

	/** The live as the live list hands it on: the server's row. */
	static LiveListBean live(String id) {
		// Serialising the store's map to JSON and parsing it back fills the bean as the app's own
		// JSON parsing would, so no bean is built by hand.
		return JSON.parseObject(JSON.toJSONString(StandInServer.store().find("lives", "id", id)), LiveListBean.class);
	}



	private static NewLivePlayerActivity open(String id) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewLivePlayerActivity.class).putExtra("live_url", live(id));
		return Robolectric.buildActivity(NewLivePlayerActivity.class, intent).setup().get();
	}

	private static ListView list(NewLivePlayerActivity activity) {
		return (ListView) activity.findViewById(R.id.mJXListView);
	}

	@Test
	public void playsTheStreamAndPollsTheFeed() {
		NewLivePlayerActivity activity = open("1");
		assertEquals("http://media.example/live/tv1.m3u8", ((JzvdStd) activity.findViewById(R.id.mVideoPlayer)).jzDataSource.getCurrentUrl());
		assertEquals("宁夏卫视全天直播", ((TextView) activity.findViewById(R.id.mLiveDesc)).getText().toString());
		waitFor(() -> list(activity).getAdapter() != null && list(activity).getAdapter().getCount() == 5); // header, 3 posts, footer
		LiveImageArticleBean newest = (LiveImageArticleBean) list(activity).getAdapter().getItem(1);
		assertEquals("现场视频", newest.getTitle());
		// Row 2 is a post holding pictures; tapping the first picture in its grid starts the
		// picture viewer with that post's image URLs.
		GridView images = (GridView) list(activity).getAdapter().getView(2, null, list(activity)).findViewById(R.id.mImageList);
		images.performItemClick(null, 0, 0);
		Intent picture = shadowOf(activity).getNextStartedActivity();
		assertEquals(ScanPictureActivity.class.getName(), picture.getComponent().getClassName());
		assertEquals(List.of("http://files.example/live/p1.jpg"), picture.getStringArrayListExtra("image_urls"));
		// Building the viewer from the same intent shows that it pages through exactly the one URL
		// it was given.
		ViewPager pager = (ViewPager) Robolectric.buildActivity(ScanPictureActivity.class, picture).setup().get().findViewById(R.id.mScanPager);
		assertEquals(1, pager.getAdapter().getCount());

		// A new post for live 1 goes straight into the store. Advancing the main looper by ten
		// seconds lets the screen's poll run and fetch it.
		StandInServer.store().insert("live_news", new HashMap<>(Map.of("cid", "1", "dateline_temp", 1714700400L, "title", "下半场", "content", "")));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		waitFor(() -> list(activity).getAdapter().getCount() == 6);
		// The new post appears at position 1, so fresh posts are shown above older ones.
		assertEquals("下半场", ((LiveImageArticleBean) list(activity).getAdapter().getItem(1)).getTitle());
	}

	/** A logged-in user's live 1, switched to its comments (header, one comment, footer). */
	private static NewLivePlayerActivity withComments() {
		logIn();
		NewLivePlayerActivity activity = open("1");
		waitFor(() -> list(activity).getAdapter() != null);
		// Tapping mRelative2 swaps the list to comments. Waiting on the count ensures the comment
		// request has finished before callers touch rows.
		activity.findViewById(R.id.mRelative2).performClick();
		waitFor(() -> list(activity).getAdapter().getCount() == 3);
		return activity;
	}

	@Test
	public void togglesCommentsAndComments() {
		NewLivePlayerActivity activity = withComments();
		// In comment mode the button that switches back to posts is shown.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.mImageWordBtn).getVisibility());

		activity.findViewById(R.id.mPublishCommentBtn).performClick();
		// Idling runs the fragment transaction that adds the comment dialog, so findFragmentByTag
		// can see it.
		shadowOf(Looper.getMainLooper()).idle();
		DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("comment");
		((EditText) dialog.getView().findViewById(R.id.mCommentEdit)).setText("画面很清楚");
		dialog.getView().findViewById(R.id.mSendBtn).performClick();
		// After sending, the list is read again and grows by the new comment; the stored row is
		// typed as livevideo.
		waitFor(() -> list(activity).getAdapter().getCount() == 4);
		assertNotNull(StandInServer.store().find("api_comments", "obj_type", "livevideo", "content", "画面很清楚"));

		// A second tap on mRelative2 returns to posts: the comments button shows again and
		// position 1 once more holds a post bean.
		activity.findViewById(R.id.mRelative2).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.mCommentBtn).getVisibility());
		assertTrue(list(activity).getAdapter().getItem(1) instanceof LiveImageArticleBean);
	}

	@Test
	@Config(shadows = VideoDetailActivityTest.CityGeocoder.class)
	public void aCommentCarriesTheCityOfTheLastFixLookedUpOffTheUiThread() {
		// locate grants location and caches a GPS fix. The shadow geocoder records the thread that
		// asked, which must not be the main thread.
		VideoDetailActivityTest.locate();
		NewLivePlayerActivity activity = withComments();
		waitFor(() -> VideoDetailActivityTest.CityGeocoder.asker != null);
		assertNotSame(Looper.getMainLooper().getThread(), VideoDetailActivityTest.CityGeocoder.asker);

		assertEquals("银川", VideoDetailActivityTest.publish(activity, "画面很清楚").get("address"));
	}

	@Test
	public void likesKeepsAndShares() {
		NewLivePlayerActivity activity = withComments();
		// Comment 4 is live 1's only comment, and one like moves its stored hit_count to 3.
		list(activity).getAdapter().getView(1, null, list(activity)).findViewById(R.id.mLikeBtn).performClick();
		waitFor(() -> "3".equals(StandInServer.store().find("api_comments", "id", "4").get("hit_count")));

		activity.findViewById(R.id.mCollectionBtn).performClick();
		waitFor(() -> StandInServer.store().find("api_favorites", "user_id", "1", "obj_type", "livevideo", "obj_id", "1") != null);

		activity.findViewById(R.id.mShareBtn).performClick();
		waitFor(() -> ShareAction.lastOpened != null && ShareAction.lastOpened.activity == activity); // after the poster, loaded from the server, the share card's picture
		// The shared link must be the weburl of the same lives row the screen was opened with.
		assertEquals(live("1").getWeburl(), ShareAction.lastOpened.web.url);
	}
}
