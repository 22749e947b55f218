/*
 * Tests the video search screen opened from the menu activity. A keyword search fills a list with
 * one header, the matching videos and one footer. Each row plays its video, shares it through the
 * menu activity, and opens the recommended-video detail screen with its bean. A blank keyword gets
 * a toast and sends nothing to the server.
 */
package com.pridenix.ningxia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import cn.jzvd.JzvdStd;
import com.pridenix.ningxia.AppTestSupport;
import com.pridenix.ningxia.MenuActivity;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.bean.VideoRecommendBean;
import com.umeng.socialize.ShareAction;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import standin.StandInServer;

public class VideoSearchActivityTest extends AppTestSupport {

	/**
	 * Kept because the search screen is started from this activity, and the share test expects
	 * shares to open on it.
	 */
	private MenuActivity menu;

	/** As the video tab's search box opens it. */
	private VideoSearchActivity open() {
		menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		Intent search = new Intent(menu, VideoSearchActivity.class);
		return Robolectric.buildActivity(VideoSearchActivity.class, search).setup().get();
	}


	@Test
	public void aKeywordListsItsVideosToPlayOpenAndShare() {
		VideoSearchActivity activity = open();
		// HomeSearchActivityTest.search types the keyword into the screen and submits it.
		HomeSearchActivityTest.search(activity, "六盘山");
		ListView list = (ListView) activity.findViewById(R.id.mJXListView);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3); // header, one video, footer
		View row = list.getAdapter().getView(1, null, list);
		// Adapter position 1 is the one matching video, 六盘山的春天.
		assertEquals("六盘山的春天", ((TextView) row.findViewById(R.id.mVideoSign)).getText().toString());
		assertEquals("http://media.example/video/12.mp4", ((JzvdStd) row.findViewById(R.id.mVideoPlayer)).jzDataSource.getCurrentUrl());

		row.findViewById(R.id.mShareBtn).performClick();
		// The share opens on the menu activity, not on the search screen itself.
		assertEquals(menu, ShareAction.lastOpened.activity);
		assertEquals("http://media.example/video/12.mp4", ShareAction.lastOpened.web.url);
		assertEquals("六盘山的春天", ShareAction.lastOpened.web.description);

		// A tap on the row starts VideoDetailRecommendActivity with that video's bean, id 12, as
		// the "video_bean" extra.
		list.performItemClick(row, 1, 1);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(VideoDetailRecommendActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("12", detail.<VideoRecommendBean>getParcelableExtra("video_bean").getId());
	}

	@Test
	public void anEmptyKeywordIsRefusedWithoutARequest() {
		VideoSearchActivity activity = open();
		waitForBackground(); // the tabs' own requests first
		// Clearing after the background requests settle leaves only what the search itself might
		// send, so the empty check below cannot be fooled by them.
		StandInServer.clearRequests();
		// Two spaces count as no keyword, so blank input is refused the same way as empty input.
		HomeSearchActivityTest.search(activity, "  ");
		assertEquals("请输入搜索内容！", ShadowToast.getTextOfLatestToast());
		assertTrue(StandInServer.requests().isEmpty());
	}
}
