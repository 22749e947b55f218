/*
 * Checks the events list in two hosts: EnentsActivity, reached from the home screen's left menu,
 * and an EnentsInfoFragment tab placed in a plain FragmentActivity. `shown` unwraps the pull
 * list's HeaderViewListAdapter to get the rows on screen. `lastPor300` scans StandInServer's
 * recorded requests from newest to oldest and returns a parameter of the latest one whose por is
 * "300", the event list query. Together they check paging by limit1/limit2, filtering by type,
 * newest-first order and what a tap opens.
 */
package com.pridenix.ningxia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import com.ab.view.pullview.AbPullListView;
import com.pridenix.ningxia.AppTestSupport;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.adapter.ActsAdapter;
import com.pridenix.ningxia.beans.Act_list;
import com.pridenix.ningxia.fragment.EnentsInfoFragment;
import com.pridenix.ningxia.frame.FlyApplication;
import com.pridenix.ningxia.utils.SharedPreferenceUtil;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import standin.StandInServer;
import standin.Store;

public class EnentsActivityTest extends AppTestSupport {

	private static List<Act_list> shown(AbPullListView list) {
		// The list has header and footer views, so its adapter wraps the ActsAdapter that holds
		// the data.
		return ((ActsAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).getEnents_data();
	}

	private static String lastPor300(String key) {
		List<StandInServer.Request> all = StandInServer.requests();
		for (int i = all.size() - 1; i >= 0; i--) {
			// Returns null when no por 300 request was recorded or it lacks the parameter.
			if ("300".equals(all.get(i).por)) return all.get(i).params.get(key);
		}
		return null;
	}

	@Test
	public void listsEventsByPageAndTypeAndOpensOne() {
		FlyApplication.userId = "1";
		SharedPreferenceUtil.saveBoolean(FlyApplication.context, "animation", true);
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The menu must start EnentsActivity; the test builds that screen from the same intent.
		home.findViewById(R.id.huodong).performClick(); // the left menu's 热门活动
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(EnentsActivity.class.getName(), intent.getComponent().getClassName());

		EnentsActivity activity = Robolectric.buildActivity(EnentsActivity.class, intent).setup().get();
		AbPullListView list = (AbPullListView) activity.findViewById(R.id.ab_listView1);
		waitFor(() -> shown(list).size() == 5);
		assertEquals("少儿绘画比赛", shown(list).get(0).getAct_name()); // newest first
		assertEquals("", lastPor300("type"));
		assertEquals("0", lastPor300("limit1"));
		// The first page asks for all types ("" type) with limit1 "0" and limit2 "5", and gets 5
		// rows.
		assertEquals("5", lastPor300("limit2"));

		activity.onLoadMore();
		waitFor(() -> shown(list).size() == 6);
		// limit1 counts pages, not rows: page 1 brings the sixth row, for 6 in all.
		assertEquals("1", lastPor300("limit1"));
		activity.onLoadMore(); // nothing more
		// A third page returns nothing, and the screen says so with the noMoreMessage toast.
		waitFor(() -> activity.getString(R.string.noMoreMessage).equals(ShadowToast.getTextOfLatestToast()));

		ListView types = (ListView) activity.findViewById(R.id.enents_listView);
		activity.findViewById(R.id.enents_select).performClick();
		assertEquals(View.VISIBLE, types.getVisibility());
		// The type list omits 全部 because it is the one already selected, leaving 3 entries.
		assertEquals(3, types.getAdapter().getCount()); // 全部 is what is shown already
		shadowOf(types).performItemClick(1);
		assertEquals("户外运动", ((TextView) activity.findViewById(R.id.enent_tv)).getText().toString());
		waitFor(() -> shown(list).size() == 2);
		// Choosing 户外运动 re-queries with type "2", which matches the two rows shown.
		assertEquals("2", lastPor300("type"));
		assertEquals("沙坡头骑行", shown(list).get(0).getAct_name());
		assertEquals("贺兰山徒步", shown(list).get(1).getAct_name());

		// Position header count + 1 is the second row, 贺兰山徒步, whose id "2" goes to the detail
		// screen.
		shadowOf(list).performItemClick(list.getHeaderViewsCount() + 1);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(EnentItemActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("2", detail.getStringExtra("id"));
	}

	@Test
	public void aTabListsItsEventsPageByPageRefreshesAndOpensOne() {
		for (int i = 1; i <= 4; i++) {
			// Four extra type 2 events dated 2025-01 to 2025-04 join the two seeded ones, giving 6
			// rows with 越野跑4 newest.
			StandInServer.store().insert("events", Store.map("type", "2", "act_name", "越野跑" + i, "act_img", "", "act_start", "2025-0" + i + "-01"));
		}
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		EnentsInfoFragment tab = EnentsInfoFragment.newInstance(host, 2, ""); // tab 2 asks for type 2, 户外运动
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commit();
		// Runs the committed transaction so the fragment's view exists and its first load starts.
		shadowOf(Looper.getMainLooper()).idle();
		AbPullListView list = (AbPullListView) tab.getView().findViewById(R.id.listView1);
		waitFor(() -> shown(list).size() == 5);
		assertEquals("2", lastPor300("type"));
		assertEquals("越野跑4", shown(list).get(0).getAct_name());
		assertTrue(list.isShown());

		// The footer tap asks for page 1, which holds the single sixth row.
		list.getFooterView().performClick(); // load more: page 1, under the first
		waitFor(() -> shown(list).size() == 6);
		assertEquals("1", lastPor300("limit1"));
		shadowOf(list).performItemClick(list.getHeaderViewsCount() + 5);
		// Row 5 below the headers is the oldest, 贺兰山徒步; the tab passes the whole Act_list as
		// "goods", unlike the activity's "id".
		assertEquals("贺兰山徒步", ((Act_list) shadowOf(host).getNextStartedActivity().getSerializableExtra("goods")).getAct_name());

		tab.onRefresh(); // pulled down again: page 0 in place of the rows shown
		// The refresh asks for page 0 again and replaces the 6 rows with its 5.
		waitFor(() -> shown(list).size() == 5);
		assertEquals("0", lastPor300("limit1"));
	}
}
