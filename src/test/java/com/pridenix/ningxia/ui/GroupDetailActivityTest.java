/*
 * Checks the group detail screen, opened with an IM group id in the hx_group_id extra. A group
 * present in EMClient's group manager map counts as joined, and its name shows at once. Its owner,
 * description, tag, creation date and member avatars arrive from the app server's group members
 * request. A group missing from that map makes the screen finish during setup without sending any
 * request.
 */
package com.pridenix.ningxia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.pridenix.ningxia.AppTestSupport;
import com.pridenix.ningxia.R;
import org.junit.Test;
import org.robolectric.Robolectric;
import standin.StandInServer;

public class GroupDetailActivityTest extends AppTestSupport {

	private static GroupDetailActivity open(String groupId) {
		return Robolectric.buildActivity(GroupDetailActivity.class, new Intent().putExtra("hx_group_id", groupId)).setup().get();
	}

	private static String text(GroupDetailActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheJoinedGroupWithItsOwnerAndMembersFromTheServer() {
		// Putting the group into the manager's map before opening is what makes it joined; g404 in
		// the other test is never added.
		EMClient.getInstance().groupManager().groups.put("g100", new EMGroup("g100", "宁夏网友群"));
		GroupDetailActivity activity = open("g100");
		assertEquals("宁夏网友群", text(activity, R.id.group_name));
		waitFor(() -> "(群主)宁夏网友".equals(text(activity, R.id.group_owner_name)));
		assertEquals("本地网友交流", text(activity, R.id.group_desc));
		assertEquals("班级群", text(activity, R.id.group_tag));
		assertEquals("2024-04-01", text(activity, R.id.group_create_time));
		// two members on the server: two avatars
		waitFor(() -> activity.findViewById(R.id.member_avatar2).getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.member_avatar1).getVisibility());
		// With two members, the third avatar slot stays GONE.
		assertEquals(View.GONE, activity.findViewById(R.id.member_avatar3).getVisibility());
		assertTrue(StandInServer.requests().stream().anyMatch(r -> r.host.startsWith("app.example")
				&& r.path.equals("/api/mobile/groupcontrol/app_list_group_members/") && "g100".equals(r.params.get("hx_group_id"))));
	}

	@Test
	public void aGroupNotJoinedOnTheImServerClosesTheScreen() {
		// The screen is already finishing when setup returns, before any server call.
		assertTrue(open("g404").isFinishing());
		assertTrue(StandInServer.requests().isEmpty());
	}
}
