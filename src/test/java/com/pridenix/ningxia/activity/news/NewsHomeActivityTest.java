/*
 * Robolectric tests for NewsHomeActivity, a ViewPager of 9 news sections reached from the home
 * grid through HomeFragment.goHomeSort. open captures the intent that goHomeSort starts and builds
 * the activity from it. list reads the first fragment's AbPullListView once it has the expected
 * number of data rows. settled waits out the several background rounds that bring the sections and
 * their pages. The tests cover paging with the banner header, cached later pages not being
 * doubled, recreation, opening on the reading section, and a banner that shrinks on refresh.
 */
package com.pridenix.ningxia.activity.news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import com.ab.view.pullview.AbPullListView;
import com.pridenix.ningxia.AppTestSupport;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.activity.HomeFragment;
import com.pridenix.ningxia.beans.NewsBean;
import com.pridenix.ningxia.fragment.NewsFragment;
import com.pridenix.ningxia.utils.LocalCache;
import java.io.File;
import java.util.Map;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import standin.StandInServer;
import standin.Store;

public class NewsHomeActivityTest extends AppTestSupport {

	/**
	 * Kept in a field so that a test can call recreate on the same controller.
	 */
	private ActivityController<NewsHomeActivity> controller;

	/**
	 * goHomeSort starts the activity through the application, whose shadow records the intent. The
	 * method returns once the pager reports 9 sections.
	 */
	private NewsHomeActivity open(int gridPosition) {
		// as the home grid opens it (0 news, 2 read)
		HomeFragment.goHomeSort(RuntimeEnvironment.getApplication(), gridPosition, null);
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		controller = Robolectric.buildActivity(NewsHomeActivity.class, intent).setup();
		NewsHomeActivity activity = controller.get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.vp1);
		waitFor(() -> pager.getAdapter().getCount() == 9);
		return activity;
	}

	/**
	 * Fragment 0 is the section shown first. The wait compares data rows only, with headers and
	 * footers subtracted.
	 */
	private static AbPullListView list(NewsHomeActivity activity, int rows) {
		AbPullListView list = (AbPullListView) activity.getSupportFragmentManager().getFragments().get(0).getView()
				.findViewById(R.id.lv1);
		waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == rows);
		return list;
	}

	/** Lets the sections come (cached, then from the server), then the pages that their new fragments load. */
	private NewsHomeActivity settled(NewsHomeActivity activity) throws InterruptedException {
		// Three rounds of sleeping and then draining the background work.
		for (int i = 0; i < 3; i++) {
			Thread.sleep(200); // a task just handed to the pool shows there once its thread runs
			waitForBackground();
		}
		return activity;
	}

	private static void addOldNews() {
		// Adds 20 older news items to class "1", dated April 1 to 20 (i = 5 gives "2024-04-05
		// 09:00"). Their img_url is empty, so they do not enter the banner.
		for (int i = 1; i <= 20; i++) {
			StandInServer.store().insert("news", Store.map("img_url", "", "title", "旧闻" + i, "intro", "",
					"create_time", String.format("2024-04-%02d 09:00", i), "classid", "1", "content", "内容"));
		}
	}

	private static String title(NewsHomeActivity activity) {
		return ((TextView) activity.findViewById(R.id.template_title)).getText().toString();
	}

	@Test
	public void showsTheSectionsAndPagesTheirNews() {
		addOldNews();
		NewsHomeActivity activity = open(0);
		assertEquals("新闻", title(activity));
		// The section has 22 news items, 2 from the server data and 20 added. The first page shows
		// 20 and the second adds the remaining 2.
		AbPullListView list = list(activity, 20);
		NewsBean first = (NewsBean) list.getAdapter().getItem(list.getHeaderViewsCount());
		assertEquals("贺兰山岩画节开幕", first.getTitle()); // newest first
		View banner = list.getAdapter().getView(1, null, list); // the header under the pull row
		assertEquals("银川新开通三条公交线路", ((TextView) banner.findViewById(R.id.viewPager_info)).getText().toString());

		list.getFooterView().performClick(); // "load more": the second page of 20 is added below
		list(activity, 22);
		assertEquals(2, list.getHeaderViewsCount()); // the banner stays above the later page

		// The first data row is the newest item, id "2", and clicking it passes the NewsBean to
		// NewsDetailActivity.
		list.getAdapter().getView(list.getHeaderViewsCount(), null, list).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("2", ((NewsBean) next.getSerializableExtra(NewsBean.class.getCanonicalName())).getId());
	}

	@Test
	public void aLaterPageSeenBeforeIsAddedOnce() throws InterruptedException {
		File cache = new File(LocalCache.CACHE_DIR); // as on a new install: no page seen before
		cache.mkdirs();
		for (File file : cache.listFiles()) file.delete();
		addOldNews();
		// The first visit loads and caches page one, then loads page two through the footer.
		list(settled(open(0)), 20).getFooterView().performClick(); // the first visit caches both pages
		NewsHomeActivity again = settled(open(0)); // the second visit
		AbPullListView list = list(again, 20);
		list.getFooterView().performClick();
		settled(again);
		// 22 rows means the two items of page two appear once, even though that page is now both
		// cached and fetched again.
		assertEquals(22, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
	}

	@Test
	public void aRecreatedScreenShowsItsSectionAgain() throws InterruptedException {
		// Without the added news, the section has only the 2 items from the server data.
		list(settled(open(0)), 2);
		controller.recreate(); // as after a turn of the screen
		list(settled(controller.get()), 2);
	}

	@Test
	public void readingOpensOnTheReadingSection() {
		NewsHomeActivity activity = open(2);
		assertEquals("阅读", title(activity));
		// Reading is pager item 8, the last of the 9 sections.
		assertEquals(8, ((ViewPager) activity.findViewById(R.id.vp1)).getCurrentItem());
	}

	@Test
	public void aRefreshWithFewerBannersShowsTheFirst() throws InterruptedException {
		// Two news items with pictures, dated May 1 and May 2. Together with the picture the data
		// already had, the banner shows 3 pages, and the list has 4 rows.
		for (int i = 1; i <= 2; i++) {
			StandInServer.store().insert("news", Store.map("img_url", "/upload/news1.jpg", "title", "图" + i, "intro", "",
					"create_time", "2024-05-0" + i + " 09:00", "classid", "1", "content", "内容"));
		}
		NewsHomeActivity activity = settled(open(0));
		AbPullListView list = list(activity, 4);
		View head = list.getAdapter().getView(1, null, list);
		ViewPager banner = (ViewPager) head.findViewById(R.id.Banner_ViewPager);
		waitFor(() -> banner.getAdapter().getCount() == 3);
		banner.setCurrentItem(2); // the user is on the third picture
		// Clearing the two new pictures leaves the banner with one page after refresh, while the
		// pager still sits on index 2.
		for (Map<String, Object> row : StandInServer.store().table("news")) {
			if (String.valueOf(row.get("title")).startsWith("图")) row.put("img_url", "");
		}
		((NewsFragment) activity.getSupportFragmentManager().getFragments().get(0)).onRefresh();
		settled(activity);
		// The header then shows the first remaining banner's title.
		assertEquals("银川新开通三条公交线路", ((TextView) head.findViewById(R.id.viewPager_info)).getText().toString());
	}
}
