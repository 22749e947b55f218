/*
 * Checks CityNewsActivity for each city id: the title shown, and a list of a banner row followed
 * by the city's news. The second test reaches the same screen from the news tab's 五城 page. It
 * fetches the HTML that page's WebView loaded, finds each city's link and passes it to the
 * WebView's client as a tap would. It then expects CityNewsActivity to start with the matching
 * city_id.
 */
package com.pridenix.ningxia.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.TextView;
import com.pridenix.itravel.tabs.TabLists;
import com.pridenix.itravel.widget.pulltorefresh.JXListView;
import com.pridenix.ningxia.AppTestSupport;
import com.pridenix.ningxia.MenuActivity;
import com.pridenix.ningxia.MenuActivityTest;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.adapter.NewsItemAdapter;
import com.pridenix.ningxia.fragment.FiveCityFragment;
import com.pridenix.ningxia.frame.FlyApplication;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.robolectric.Robolectric;

public class CityNewsActivityTest extends AppTestSupport {

	private static CityNewsActivity open(String cityId) {
		Intent intent = new Intent(FlyApplication.context, CityNewsActivity.class).putExtra("city_id", cityId);
		return Robolectric.buildActivity(CityNewsActivity.class, intent).setup().get();
	}

	/**
	 * JXListView wraps the adapter in a HeaderViewListAdapter, so the NewsItemAdapter is
	 * unwrapped. The adapter is set only once the reply arrives, hence the wait.
	 */
	private static NewsItemAdapter rows(CityNewsActivity activity) {
		JXListView list = (JXListView) activity.findViewById(R.id.mJXListView);
		waitFor(() -> list.getAdapter() != null);
		return (NewsItemAdapter) ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	@Test
	public void eachCityShowsItsNameBannersAndNews() {
		// Each entry gives the city_id, the title expected, and the news title expected at row 1,
		// or null when that city has only the banner row.
		String[][] cities = {{"12", "银川市", "银川市新增三处口袋公园"}, {"13", "石嘴山市", "石嘴山开展安全生产检查"}, {"14", "吴忠市", null},
				{"15", "中卫市", null}, {"16", "固原市", null}};
		for (String[] city : cities) {
			CityNewsActivity activity = open(city[0]);
			assertEquals(city[1], ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
			NewsItemAdapter adapter = rows(activity);
			assertEquals(city[2] == null ? 1 : 2, adapter.getCount()); // the banner row, then the city's news
			if (city[2] != null) assertEquals(city[2], adapter.getItem(1).getTitle());
		}
		// Row 0 is the banner row. For 银川市 its first banner carries the same title as that city's
		// news.
		assertEquals("银川市新增三处口袋公园", rows(open("12")).getItem(0).getBanner().get(0).getTitle());
	}

	@Test
	public void choosingACityOnTheFiveCityPageOpensThatCitysNews() throws Exception {
		MenuActivity menu = MenuActivityTest.start();
		TabLists news = MenuActivityTest.tab(menu, TabLists.class);
		TabLayout tabs = (TabLayout) news.getView().findViewById(R.id.mTab);
		// Four tabs mean the channels have come, and index 3 is the 五城 page.
		waitFor(() -> tabs.getTabCount() == 4);
		waitForBackground(); // the first page's reply has come: the jump takes that page away
		tabs.getTabAt(3).select(); // 五城, channel 4
		waitFor(() -> news.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof FiveCityFragment));
		Fragment five = news.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof FiveCityFragment).findFirst().get();
		WebView map = (WebView) five.getView().findViewById(R.id.mWebView);
		String html; // the page lists the five cities, each a link
		// Robolectric does not render the page, so the test opens the last loaded URL itself to
		// read the links.
		try (InputStream in = new URL(shadowOf(map).getLastLoadedUrl()).openStream()) {
			html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		String[][] cities = {{"13", "石嘴山市", "石嘴山开展安全生产检查"}, {"12", "银川市", "银川市新增三处口袋公园"}};
		for (String[] city : cities) {
			// The pattern matches an href followed directly by the city name as link text. find
			// must succeed here, or group throws.
			Matcher link = Pattern.compile("href=\"([^\"]+)\">" + city[1] + "<").matcher(html);
			link.find();
			// The WebView client, handed the link, starts CityNewsActivity, as the next lines
			// check through the menu's started intents.
			shadowOf(map).getWebViewClient().shouldOverrideUrlLoading(map, link.group(1));
			Intent opened = shadowOf(menu).getNextStartedActivity();
			assertEquals(CityNewsActivity.class.getName(), opened.getComponent().getClassName());
			assertEquals(city[0], opened.getStringExtra("city_id"));
			CityNewsActivity activity = Robolectric.buildActivity(CityNewsActivity.class, opened).setup().get();
			assertEquals(city[1], ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
			assertEquals(city[2], rows(activity).getItem(1).getTitle());
		}
	}
}
