/*
 * Checks the screen that lists the signed-in user's own comments. A comment row inserted into
 * StandInServer's api_comments table shows up alongside rows already in the store, and each row's
 * click starts a different detail screen. A long-press delete removes one comment from both the
 * store and the list. The click helper offsets the row by the header count, so row 0 is the first
 * data row, and returns the intent Robolectric recorded for that click.
 */
package com.pridenix.ningxia.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import com.pridenix.ningxia.AppTestSupport;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.bean.VideoRecommendBean;
import com.pridenix.ningxia.bean.VideoSecondBean;
import org.junit.Test;
import standin.StandInServer;
import standin.Store;

public class CollectionCommentActivityTest extends AppTestSupport {

	/**
	 * Returns the next intent the activity started, so each call reads the screen opened by that
	 * click alone.
	 */
	private static Intent click(CollectionCommentActivity activity, ListView list, int row) {
		list.performItemClick(null, list.getHeaderViewsCount() + row, 0);
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void listsTheUsersCommentsOpensEachSourceAndDeletesOne() {
		StandInServer.store().insert("api_comments", Store.map("obj_type", "video", "obj_id", "21", "user_id", "1", "content", "每天都看。",
				"hit_count", "0", "created_at", "2024-05-05 08:00:00", "address", "银川市", "device", "android", "reply_to_user_id", "0"));
		CollectionCommentActivity activity = MyCollectionActivityTest.open(CollectionCommentActivity.class);
		ListView list = (ListView) activity.findViewById(R.id.mJXListView);
		// The rows arrive asynchronously, so nothing is read until the list has an adapter.
		waitFor(() -> list.getAdapter() != null);
		// The inserted comment is data row 0, and its text is shown in the view with id
		// mCommentCount.
		assertEquals("每天都看。", MyCollectionActivityTest.text(list, 0, R.id.mCommentCount));
		assertEquals("宁夏新闻联播", MyCollectionActivityTest.text(list, 0, R.id.mNewsTitle));
		assertEquals("宁夏网友", MyCollectionActivityTest.text(list, 0, R.id.mUserName));

		VideoSecondBean programme = click(activity, list, 0).getParcelableExtra("video_id");
		assertEquals("21", programme.getId());
		VideoRecommendBean video = click(activity, list, 1).getParcelableExtra("video_bean");
		assertEquals("11", video.getId());
		Intent news = click(activity, list, 2);
		assertEquals(NewsWebDetailActivity.class.getName(), news.getComponent().getClassName());
		assertEquals("1", news.getStringExtra("news_id"));

		// Deleting data row 2, the news row, must remove comment id 2 from the store and leave two
		// data rows, so the adapter count becomes headers + 2 + footers.
		MyCollectionActivityTest.delete(list, 2);
		waitFor(() -> StandInServer.store().find("api_comments", "id", "2") == null);
		waitFor(() -> list.getAdapter().getCount() == list.getHeaderViewsCount() + 2 + list.getFooterViewsCount());
	}
}
