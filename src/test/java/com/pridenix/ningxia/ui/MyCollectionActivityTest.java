/*
 * Tests the favourites screen and holds helpers that other screen tests reuse. open signs user 1
 * in through the userLogin preferences and starts a screen, and list switches the ViewPager and
 * waits for that page's fragment list. text reads a cell from a data row, and delete long-presses
 * a row and picks the dialog's first item. The test opens and deletes the one news favourite on
 * page 0 and the one video favourite on page 1, which leaves user 1 with none.
 */
package com.pridenix.ningxia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;
import com.pridenix.ningxia.AppTestSupport;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.bean.VideoRecommendBean;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import standin.StandInServer;

public class MyCollectionActivityTest extends AppTestSupport {

	/** User 1 signed in; the screen opened by intent (no screen in the build opens it). */
	static <T extends android.app.Activity> T open(Class<T> screen) {
		// Writing the token and user_id before the screen is built makes it start logged in, and
		// commit writes them synchronously.
		RuntimeEnvironment.getApplication().getSharedPreferences("userLogin", 0).edit()
				.putString("token", "token-user1").putString("user_id", "1").commit();
		return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
	}

	/** The shown list of the pager's page, once it has rows. */
	static ListView list(MyCollectionActivity activity, int page) {
		((ViewPager) activity.findViewById(R.id.mViewPager)).setCurrentItem(page);
		// The page's fragment may not exist yet, so the wait needs both the fragment and an
		// adapter on its list; indexing by page assumes fragments are added in page order.
		waitFor(() -> activity.getSupportFragmentManager().getFragments().size() > page
				&& ((ListView) activity.getSupportFragmentManager().getFragments().get(page).getView().findViewById(R.id.mJXListView)).getAdapter() != null);
		return (ListView) activity.getSupportFragmentManager().getFragments().get(page).getView().findViewById(R.id.mJXListView);
	}

	static String text(ListView list, int row, int id) {
		// Builds a fresh row view through the adapter at a position offset past the headers,
		// rather than reading a view on screen.
		return ((TextView) list.getAdapter().getView(list.getHeaderViewsCount() + row, null, list).findViewById(id)).getText().toString();
	}

	/** Long-presses the row and picks 删除. */
	static void delete(ListView list, int row) {
		// Calls the listener directly with a null view, and the position still includes the
		// headers.
		list.getOnItemLongClickListener().onItemLongClick(list, null, list.getHeaderViewsCount() + row, 0);
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
	}

	@Test
	public void listsOpensAndDeletesTheNewsAndVideosKept() {
		MyCollectionActivity activity = open(MyCollectionActivity.class);
		ListView news = list(activity, 0);
		assertEquals(1, news.getAdapter().getCount() - news.getHeaderViewsCount() - news.getFooterViewsCount());
		assertEquals("沙湖迎来观鸟季", text(news, 0, R.id.mNewsTitle));
		news.performItemClick(null, news.getHeaderViewsCount(), 0);
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(NewsWebDetailActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("2", opened.getStringExtra("news_id"));
		delete(news, 0);
		// Favourite id 1 is the news one, and id 2 below is the video one.
		waitFor(() -> StandInServer.store().find("api_favorites", "id", "1") == null);

		ListView videos = list(activity, 1);
		assertEquals("贺兰山岩画探秘", text(videos, 0, R.id.mVideoSign));
		videos.performItemClick(null, videos.getHeaderViewsCount(), 0);
		VideoRecommendBean video = shadowOf(activity).getNextStartedActivity().getParcelableExtra("video_bean");
		assertEquals("11", video.getId());
		delete(videos, 0);
		waitFor(() -> StandInServer.store().find("api_favorites", "id", "2") == null);
		// After the delete, the video list holds only its headers and footers.
		waitFor(() -> videos.getAdapter().getCount() == videos.getHeaderViewsCount() + videos.getFooterViewsCount());
		assertNull(StandInServer.store().find("api_favorites", "user_id", "1"));
	}
}
