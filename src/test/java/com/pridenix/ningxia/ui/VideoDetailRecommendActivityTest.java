package com.pridenix.ningxia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import cn.jzvd.JzvdStd;
import com.pridenix.itravel.ui.login.LoginActivity;
import com.pridenix.ningxia.AppTestSupport;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.bean.VideoRecommendBean;
import com.pridenix.ningxia.frame.FlyApplication;
import com.umeng.socialize.ShareAction;
import java.util.Map;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import standin.StandInServer;
import standin.Store;

public class VideoDetailRecommendActivityTest extends AppTestSupport {

	/** As a recommend row of the video tab opens it. */
	private static VideoDetailRecommendActivity open(String id, String commentCount) {
		// The title and both urls come from the stored row, so the bean matches what the server
		// holds. The comment count is passed in separately because each test chooses what the
		// header shows.
		Map<String, Object> row = StandInServer.store().find("api_videos", "id", id);
		VideoRecommendBean bean = new VideoRecommendBean();
		bean.setId(id);
		bean.setTitle((String) row.get("title"));
		bean.setVideo_url((String) row.get("video_url"));
		bean.setFile_url((String) row.get("file_url"));
		bean.setCommentCount(commentCount);
		Intent intent = new Intent(FlyApplication.context, VideoDetailRecommendActivity.class).putExtra("video_bean", bean);
		// setup() runs create, start and resume. Idling the main looper afterwards lets posted
		// work run before the caller inspects any view.
		VideoDetailRecommendActivity activity = Robolectric.buildActivity(VideoDetailRecommendActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}


	private static ListView comments(VideoDetailRecommendActivity activity, int count) {
		ListView list = (ListView) activity.findViewById(R.id.mJXListView);
		// Waiting for the exact count also waits out a reload, such as the one after a comment is
		// sent. For example, one comment gives an adapter count of 3.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count + 2); // with header and footer
		return list;
	}

	private static int collectionIcon(VideoDetailRecommendActivity activity) {
		// Compares the resource the icon's drawable was created from, so the normal and pressed
		// states are told apart without comparing images.
		return shadowOf(((ImageView) activity.findViewById(R.id.mCollectionImg)).getDrawable()).getCreatedFromResId();
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void playsTheVideoWithItsCommentsAndSharesItsLink() {
		VideoDetailRecommendActivity activity = open("11", "1");
		assertEquals("贺兰山岩画探秘", text(activity.getWindow().getDecorView(), R.id.mVideoTitle));
		assertEquals("1", text(activity.getWindow().getDecorView(), R.id.mCommentCount));
		assertEquals("http://media.example/video/11.mp4", ((JzvdStd) activity.findViewById(R.id.mVideoPlayer)).jzDataSource.getCurrentUrl());
		ListView list = comments(activity, 1);
		// Adapter position 1 is the first comment row, because position 0 is the header.
		assertEquals("岩画太震撼了。", text(list.getAdapter().getView(1, null, list), R.id.mContent));

		activity.findViewById(R.id.mShareBtn).performClick();
		// ShareAction.lastOpened holds the share the screen opened last; its web link is the video
		// url and its description is the title.
		assertEquals("http://media.example/video/11.mp4", ShareAction.lastOpened.web.url);
		assertEquals("贺兰山岩画探秘", ShareAction.lastOpened.web.description);
	}

	@Test
	public void aSignedInUserCommentsLikesAndKeepsTheVideo() {
		logIn();
		VideoDetailRecommendActivity activity = open("12", "0");
		// The normal icon showing means the favourite-state answer has arrived, so the click below
		// is not overwritten by a late reply.
		waitFor(() -> collectionIcon(activity) == R.drawable.collection_normal_img);

		activity.findViewById(R.id.mCollectionBtn).performClick();
		waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(R.drawable.collection_press_img, collectionIcon(activity));
		// Checks the store for user 1, type video and object 12, so the request is proven to have
		// reached the server, not just changed the icon.
		assertNotNull(StandInServer.store().find("api_favorites", "user_id", "1", "obj_type", "video", "obj_id", "12"));

		shadowOf(Looper.getMainLooper()).idle();
		activity.findViewById(R.id.mPublishCommentBtn).performClick();
		// The comment box is a dialog fragment shown by a transaction, which commits only when the
		// looper runs; without this idle the lookup by tag "comment" finds nothing.
		shadowOf(Looper.getMainLooper()).idle();
		View box = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("comment")).getView();
		((EditText) box.findViewById(R.id.mCommentEdit)).setText("春天真美");
		box.findViewById(R.id.mSendBtn).performClick();
		ListView list = comments(activity, 1); // the list is asked again after the comment
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("春天真美", text(row, R.id.mContent));

		row.findViewById(R.id.mLikeBtn).performClick();
		waitFor(() -> "1".equals(text(list.getAdapter().getView(1, null, list), R.id.mLikeCount)));
		// The like is checked at the server as well, through the stored comment's hit_count.
		assertEquals("1", StandInServer.store().find("api_comments", "content", "春天真美").get("hit_count"));
	}

	@Test
	@Config(shadows = VideoDetailActivityTest.CityGeocoder.class)
	public void aCommentCarriesTheCityOfTheLastFixLookedUpOffTheUiThread() {
		// locate() and the CityGeocoder shadow come from VideoDetailActivityTest; the shadow
		// records in asker the thread that asked for the city.
		VideoDetailActivityTest.locate();
		logIn();
		VideoDetailRecommendActivity activity = open("12", "0");
		waitFor(() -> VideoDetailActivityTest.CityGeocoder.asker != null);
		// The geocoder must have been called from a thread other than the main looper's.
		assertNotSame(Looper.getMainLooper().getThread(), VideoDetailActivityTest.CityGeocoder.asker);

		// publish sends a comment and returns the stored row, whose address must be the city of
		// the located fix.
		assertEquals("银川", VideoDetailActivityTest.publish(activity, "山很壮观").get("address"));
	}

	@Test
	public void theServerRefusesASecondFavouriteOrLikeAndAGuestIsSentToLogIn() {
		VideoDetailRecommendActivity guest = open("11", "1");
		guest.findViewById(R.id.mCollectionBtn).performClick();
		// A guest's tap on the favourite button starts LoginActivity instead of reaching the
		// server.
		assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

		logIn();
		VideoDetailRecommendActivity activity = open("11", "1");
		// Video 11 starts as a favourite of user 1 in the seeded store, so the next click draws
		// the server's refusal text.
		waitFor(() -> collectionIcon(activity) == R.drawable.collection_press_img); // kept already
		activity.findViewById(R.id.mCollectionBtn).performClick();
		waitFor(() -> "您已收藏过了".equals(ShadowToast.getTextOfLatestToast()));

		// A stored like by user 1 on comment 3 makes the server refuse the click below; this
		// relies on comment 3 being the single row shown for video 11.
		StandInServer.store().insert("api_likes", Store.map("user_id", "1", "comment_id", "3"));
		ListView list = comments(activity, 1);
		list.getAdapter().getView(1, null, list).findViewById(R.id.mLikeBtn).performClick();
		waitFor(() -> "您已经赞过了".equals(ShadowToast.getTextOfLatestToast()));
	}
}
