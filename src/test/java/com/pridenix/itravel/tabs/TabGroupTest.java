/*
 * Sets an IM user name, mounts TabGroup in a bare activity, and checks that the list shows the one
 * group the server returns for that user. Tapping the group starts a group ChatActivity for g100.
 * After the server's membership table is emptied, a refresh leaves no rows.
 */
package com.pridenix.itravel.tabs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.pridenix.itravel.application.SharePreferenceUtil;
import com.pridenix.itravel.im3.ui.ChatActivity;
import com.pridenix.itravel.widget.pulltorefresh.JXListView;
import com.pridenix.ningxia.AppTestSupport;
import com.pridenix.ningxia.R;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import standin.StandInServer;

public class TabGroupTest extends AppTestSupport {

	/**
	 * Counts data rows only, without headers and footers; -1 means there is no adapter yet, so
	 * waiting for 0 cannot pass before the first load.
	 */
	private static int rows(JXListView list) {
		return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	@Test
	public void listsTheServersGroupsOfTheImUserAndOpensTheGroupChat() {
		// Stores the IM user name under userLogin, where the tab reads whose groups to list.
		new SharePreferenceUtil(RuntimeEnvironment.getApplication(), "userLogin").setImUserName("nx13800000001");
		EMClient.getInstance().groupManager().groups.put("g100", new EMGroup("g100", "宁夏网友群"));
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		TabGroup tab = new TabGroup();
		// commitNow attaches the fragment synchronously, so getView is ready on the next line.
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
		JXListView list = (JXListView) tab.getView().findViewById(R.id.jxListView);
		waitFor(() -> rows(list) == 1);
		assertEquals("宁夏网友群", ((TextView) list.getAdapter().getView(list.getHeaderViewsCount(), null, list)).getText().toString());
		// Item positions include the headers, so the first data row is at getHeaderViewsCount().
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		Intent chat = shadowOf(activity).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		// chatType 2 is the value ChatActivityTest also uses to open a group conversation.
		assertEquals(2, chat.getIntExtra("chatType", 0));
		assertEquals("g100", chat.getStringExtra("userId"));

		StandInServer.store().table("api_group_members").clear(); // the user left the group
		tab.onRefresh();
		waitFor(() -> rows(list) == 0);
	}
}
