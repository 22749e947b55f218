/*
 * Exercises the news tab's channel tabs and lists inside MenuActivity. With nothing saved, the
 * channels come from the server's category list. With channels saved, they follow the fixed first
 * channel 推荐 and the server is not asked. The first channel's list has a banner row and pages of
 * ten news with load more and refresh, and channel 4 becomes a FiveCityFragment showing a web map.
 * Returning from LabelActivity with chosen labels rebuilds the tabs and pager, while backing out
 * unchanged keeps them.
 */
package com.pridenix.itravel.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;
import com.pridenix.itravel.widget.pulltorefresh.JXListView;
import com.pridenix.ningxia.AppTestSupport;
import com.pridenix.ningxia.HomeNewsFragment;
import com.pridenix.ningxia.MenuActivity;
import com.pridenix.ningxia.MenuActivityTest;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.adapter.NewsItemAdapter;
import com.pridenix.ningxia.bean.NewsChannelBean;
import com.pridenix.ningxia.fragment.FiveCityFragment;
import com.pridenix.ningxia.frame.FlyApplication;
import com.pridenix.ningxia.ui.LabelActivity;
import com.pridenix.ningxia.ui.NewsWebDetailActivity;
import com.pridenix.ningxia.view.SPListSaveUtil;
import com.youth.banner.Banner;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import standin.Store;
import standin.StandInServer;

public class TabListsTest extends AppTestSupport {

	/**
	 * Reads the tab texts in order, so a whole channel order is checked in one assert.
	 */
	private static List<String> tabTitles(TabLayout tabs) {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < tabs.getTabCount(); i++) out.add(String.valueOf(tabs.getTabAt(i).getText()));
		return out;
	}

	/**
	 * Finds a page by its class and the channel id it got as param1, or returns null if the pager
	 * has not created that page.
	 */
	private static <T extends Fragment> T page(TabLists news, Class<T> type, String channel) {
		for (Fragment f : news.getChildFragmentManager().getFragments()) {
			if (type.isInstance(f) && channel.equals(f.getArguments().getString("param1"))) return type.cast(f);
		}
		return null;
	}

	/**
	 * Counts data rows without headers and footers, and returns -1 while there is no adapter, so
	 * the waits below cannot pass on an empty start.
	 */
	private static int rows(JXListView list) {
		return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private static NewsChannelBean channel(String id, String title) {
		NewsChannelBean bean = new NewsChannelBean();
		bean.setId(id);
		bean.setTitle(title);
		return bean;
	}

	@Test
	public void serverChannelsAndTheFirstChannelsListWithBannerRowsPagingAndDetail() {
		// Each row gets its own stattime built from i + 1, which stays a single digit for i from 0
		// to 8.
		for (int i = 0; i < 9; i++) { // 6 + 9 news: a full first page, 5 on the second
			StandInServer.store().insert("api_news", Store.map("category_id", "3", "title", "旧闻" + i, "origin", "宁夏日报",
					"view_count", "1", "stattime", "2024-01-0" + (i + 1) + " 08:00", "file_url", "", "file_urls", new ArrayList<>()));
		}
		MenuActivity menu = MenuActivityTest.start();
		TabLists news = MenuActivityTest.tab(menu, TabLists.class);
		TabLayout tabs = (TabLayout) news.getView().findViewById(R.id.mTab);
		waitFor(() -> tabs.getTabCount() > 0); // no saved channels: the server's list
		assertEquals(Arrays.asList("推荐", "本地", "时政", "五城"), tabTitles(tabs));

		// Channel "1" is the id of the first tab, 推荐.
		HomeNewsFragment first = page(news, HomeNewsFragment.class, "1");
		JXListView list = (JXListView) first.getView().findViewById(R.id.mJXListView);
		waitFor(() -> rows(list) == 11); // the banner row and ten news
		// The list wraps its adapter in a HeaderViewListAdapter, so the NewsItemAdapter is
		// unwrapped to read items and view types.
		NewsItemAdapter adapter = (NewsItemAdapter) ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		assertEquals("沙湖迎来观鸟季", adapter.getItem(0).getBanner().get(0).getTitle());
		assertEquals("黄河大桥今日通车", adapter.getItem(1).getTitle()); // the top one first
		// banner; no image; one image (twice); no image (an outside page); three images; video picture
		int[] types = new int[7];
		for (int i = 0; i < 7; i++) types[i] = adapter.getItemViewType(i);
		// Compared as a string so that all seven view types are checked in one assert.
		assertEquals("[0, 1, 2, 2, 1, 4, 3]", Arrays.toString(types));

		list.getFooterView().performClick(); // load more: the last 5
		// Adds the remaining 5 to the 11 rows, giving 16.
		waitFor(() -> rows(list) == 16);
		// Counts the news_list requests so far, so the next click can be shown to ask for nothing.
		long asked = StandInServer.requests().stream().filter(r -> r.path.contains("news_list")).count();
		list.getFooterView().performClick(); // fewer than 10 came: no more pages
		// Runs anything posted to the main looper before counting again.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(asked, StandInServer.requests().stream().filter(r -> r.path.contains("news_list")).count());
		// A refresh goes back to the first page: the banner row plus ten news, 11 rows.
		first.onRefresh();
		waitFor(() -> rows(list) == 11);

		shadowOf(Looper.getMainLooper()).idle(); // laid out
		// The banner lives inside the list's first row, so it is found through the list after
		// layout.
		Banner banner = (Banner) list.findViewById(R.id.mBanner);
		((ViewGroup) banner.getChildAt(0)).getChildAt(0).performClick();
		// The first banner slide opens news 2.
		assertEquals("2", shadowOf(menu).getNextStartedActivity().getStringExtra("news_id"));
		// The header offset plus 1 skips the banner row to the first news item, which opens news 1
		// with an empty news_url.
		list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
		Intent detail = shadowOf(menu).getNextStartedActivity();
		assertEquals(NewsWebDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("1", detail.getStringExtra("news_id"));
		assertEquals("", detail.getStringExtra("news_url"));
	}

	@Test
	public void savedChannelsFollowTheFixedFirstOneChannel4IsTheFiveCitiesAndEditingComesBack() {
		// Saves 五城 (4) and then 本地 (2) under the "news" key before the menu starts, so the tab
		// uses them instead of the server's list.
		new SPListSaveUtil(FlyApplication.context, "news").setDataList("news", Arrays.asList(channel("4", "五城"), channel("2", "本地")));
		MenuActivity menu = MenuActivityTest.start();
		TabLists news = MenuActivityTest.tab(menu, TabLists.class);
		TabLayout tabs = (TabLayout) news.getView().findViewById(R.id.mTab);
		// The saved order follows 推荐 as saved, not in the server's order.
		assertEquals(Arrays.asList("推荐", "五城", "本地"), tabTitles(tabs));
		// No category_list request is made, so saved channels fully replace the server's list.
		assertTrue(StandInServer.requests().stream().noneMatch(r -> r.path.endsWith("category_list")));

		FiveCityFragment five = page(news, FiveCityFragment.class, "4"); // the pager keeps the page beside the shown one
		WebView map = (WebView) five.getView().findViewById(R.id.mWebView);
		// Channel 4 loads the five-city map page in its WebView instead of a news list.
		assertEquals("http://api.newsapp.example/api/mobile/show_fiveCityMap/", shadowOf(map).getLastLoadedUrl());
		JXListView first = (JXListView) page(news, HomeNewsFragment.class, "1").getView().findViewById(R.id.mJXListView);
		// 7 is the banner row plus the 6 news the server starts with.
		waitFor(() -> rows(first) == 7); // 推荐 lists all news
		waitForBackground(); // no reply reaches a page the edit takes away

		// The channel button starts LabelActivity for a result.
		news.getView().findViewById(R.id.mChannelBtn).performClick();
		Intent edit = shadowOf(menu).getNextStartedActivity();
		assertEquals(LabelActivity.class.getName(), edit.getComponent().getClassName());
		ArrayList<NewsChannelBean> chosen = new ArrayList<>(Arrays.asList(channel("3", "时政")));
		// Feeds request code 101 back with a labels list of only 时政 (3), as the editor would
		// return it.
		shadowOf(menu).receiveResult(edit, 101, new Intent().putParcelableArrayListExtra("labels", chosen));
		shadowOf(Looper.getMainLooper()).idle();
		// 推荐 stays first and the chosen labels replace the rest, so the pager shrinks to 2 pages
		// to match.
		assertEquals(Arrays.asList("推荐", "时政"), tabTitles(tabs));
		assertEquals(2, ((ViewPager) news.getView().findViewById(R.id.mViewPager)).getAdapter().getCount());
	}

	@Test
	public void leavingTheChannelEditorUnchangedOnAFirstStartKeepsTheServersChannels() {
		// No channels are saved here, so the server's four channels load.
		MenuActivity menu = MenuActivityTest.start();
		TabLists news = MenuActivityTest.tab(menu, TabLists.class);
		TabLayout tabs = (TabLayout) news.getView().findViewById(R.id.mTab);
		waitFor(() -> tabs.getTabCount() > 0);
		waitForBackground();
		news.getView().findViewById(R.id.mChannelBtn).performClick();
		Intent edit = shadowOf(menu).getNextStartedActivity();
		// Starts the editor from the captured intent, so its own result is what goes back.
		LabelActivity editor = Robolectric.buildActivity(LabelActivity.class, edit).setup().get();
		waitForBackground();
		editor.findViewById(R.id.btn_back).performClick();
		// Returns whatever result code and intent the editor actually set when backing out.
		shadowOf(menu).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
		// The server's channels are still shown, so backing out of an unchanged edit on a first
		// start does not clear them.
		assertEquals(Arrays.asList("推荐", "本地", "时政", "五城"), tabTitles(tabs));
	}
}
