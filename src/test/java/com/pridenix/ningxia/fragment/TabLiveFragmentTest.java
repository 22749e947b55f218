/*
 * Drives the main screen's live tab under Robolectric. It clicks the tab button, finds the
 * TabLiveFragment among the activity's fragments, then reads the fragment's list adapter and
 * clicks rows to check which screen each kind of live opens. The rows come from the StandInServer
 * store that the program's requests reach. So the second test inserts a row there and calls
 * onRefresh to see it appear.
 */
package com.pridenix.ningxia.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import com.pridenix.ningxia.AppTestSupport;
import com.pridenix.ningxia.MenuActivity;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.bean.LiveListBean;
import com.pridenix.ningxia.ui.LiveSearchActivity;
import com.pridenix.ningxia.ui.LiveWebDetailActivity;
import com.pridenix.ningxia.ui.NewLivePlayerActivity;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.robolectric.Robolectric;
import standin.StandInServer;

public class TabLiveFragmentTest extends AppTestSupport {

	/**
	 * Clicking the tab only posts the fragment transaction, and idling the main looper runs it.
	 * That way the fragment exists before the search, which fails with an AssertionError if none
	 * was added.
	 */
	private static TabLiveFragment liveTab(MenuActivity menu) {
		menu.findViewById(R.id.mTabLive).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		for (Object f : menu.getSupportFragmentManager().getFragments()) if (f instanceof TabLiveFragment) return (TabLiveFragment) f;
		throw new AssertionError("no live tab");
	}

	private static ListView list(TabLiveFragment tab) {
		return (ListView) tab.getView().findViewById(R.id.mJXListView);
	}

	/**
	 * Position 0 of the adapter is the list header, so the first live is at position 1 and callers
	 * pass positions counted that way.
	 */
	private static LiveListBean row(TabLiveFragment tab, int position) {
		return (LiveListBean) list(tab).getAdapter().getItem(position);
	}

	@Test
	public void listsTheLivesAndOpensEachKind() {
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		TabLiveFragment tab = liveTab(menu);
		// The adapter is set only once the background load returns, so the test polls for it
		// rather than reading it right after setup.
		waitFor(() -> list(tab).getAdapter() != null);
		assertEquals(5, list(tab).getAdapter().getCount()); // header, three lives, footer
		assertEquals("沙湖音乐节现场", row(tab, 1).getTitle()); // the latest start first

		// performItemClick passes the position straight through to the list's listener. Position 1
		// is therefore the first data row, not the header.
		list(tab).performItemClick(null, 1, 1); // an event: its web page
		Intent web = shadowOf(menu).getNextStartedActivity();
		assertEquals(LiveWebDetailActivity.class.getName(), web.getComponent().getClassName());
		list(tab).performItemClick(null, 2, 2); // a TV channel: the player
		Intent tv = shadowOf(menu).getNextStartedActivity();
		assertEquals(NewLivePlayerActivity.class.getName(), tv.getComponent().getClassName());
		// The player intent carries the whole LiveListBean as a parcelable under the key live_url,
		// not a plain URL string, so the URL is read from the bean.
		assertEquals("http://media.example/live/tv1.m3u8", ((LiveListBean) tv.getParcelableExtra("live_url")).getUrl());

		tab.getView().findViewById(R.id.mSearchBtn).performClick();
		assertEquals(LiveSearchActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void refreshShowsANewLive() {
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		TabLiveFragment tab = liveTab(menu);
		waitFor(() -> list(tab).getAdapter() != null);
		Map<String, Object> live = new HashMap<>(Map.of("id", "9", "type", "tv", "title", "宁夏少儿频道", "msginfo", "直播中",
				"stime_stamp", "1714800000", "url", "http://media.example/live/tv9.m3u8"));
		StandInServer.store().insert("lives", live);
		tab.onRefresh();
		// Header, three lives and footer gave 5, so the inserted row makes 6. The assertion below
		// expects it at position 1, ahead of the three earlier lives.
		waitFor(() -> list(tab).getAdapter().getCount() == 6);
		assertEquals("宁夏少儿频道", row(tab, 1).getTitle());
	}
}
