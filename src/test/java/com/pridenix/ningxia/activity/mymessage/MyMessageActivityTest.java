/*
 * Robolectric tests for MyMessageActivity, which merges messages fetched from the server with
 * those stored in shared preferences under "messageVo". The setup signs in user "1" and turns both
 * push switches on. The switches decide the request's acttype, and with both off no request is
 * sent at all. open waits until the list has rows or the empty view is visible. The tests cover
 * opening plain and event messages, merging new messages in front of stored ones without repeating
 * them, clearing through a confirm dialog, and falling back on stored messages when the request
 * fails.
 */
package com.pridenix.ningxia.activity.mymessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.alibaba.fastjson.JSON;
import com.pridenix.ningxia.AppTestSupport;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.activity.EnentItemActivity;
import com.pridenix.ningxia.beans.MessageListVo;
import com.pridenix.ningxia.beans.MessageVo;
import com.pridenix.ningxia.frame.FlyApplication;
import com.pridenix.ningxia.utils.SharedPreferenceUtil;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import standin.StandInServer;

public class MyMessageActivityTest extends AppTestSupport {

	/**
	 * Runs before each test. The two preference switches are read when the activity builds its
	 * request: pushSwitchesChooseWhatTheServerSends shows acttype "1" with both on and acttype "2"
	 * with only message push on.
	 */
	@Before
	public void loggedInWithPushOn() {
		FlyApplication.userId = "1";
		SharedPreferenceUtil.saveBoolean(FlyApplication.context, "isMessagePush", true);
		SharedPreferenceUtil.saveBoolean(FlyApplication.context, "isActivityPush", true);
	}

	/**
	 * Returns once the list has at least one row or the nomessage view is visible, so it also
	 * serves a screen that ends up empty.
	 */
	private MyMessageActivity open() {
		// as the left menu opens it
		Intent intent = new Intent(FlyApplication.context, MyMessageActivity.class);
		MyMessageActivity activity = Robolectric.buildActivity(MyMessageActivity.class, intent).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.mymessage);
		View empty = activity.findViewById(R.id.nomessage);
		waitFor(() -> list.getAdapter().getCount() > 0 || empty.getVisibility() == View.VISIBLE);
		return activity;
	}

	/**
	 * Builds a new row view with a null convertView and reads the text of the view with the given
	 * id.
	 */
	private static String rowText(ListView list, int position, int id) {
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void listsTheServersMessagesAndOpensOne() {
		MyMessageActivity activity = open();
		ListView list = (ListView) activity.findViewById(R.id.mymessage);
		// The server holds two messages for this user.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("欢迎使用", rowText(list, 0, R.id.messagename));
		assertEquals("2024-05-01 09:00", rowText(list, 0, R.id.time));
		// The first recorded request is the message fetch. It is a POST, and with both switches on
		// it asks with acttype "1" and rectype "1".
		StandInServer.Request request = StandInServer.requests().get(0);
		assertEquals("POST", request.method);
		assertEquals("1", request.params.get("acttype"));
		assertEquals("1", request.params.get("rectype"));

		// Row 0 is a plain message. Clicking it starts MessageContentActivity, which shows the
		// title, time and body passed in the intent.
		shadowOf(list).performItemClick(0);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(MessageContentActivity.class.getName(), next.getComponent().getClassName());
		MessageContentActivity content = Robolectric.buildActivity(MessageContentActivity.class, next).setup().get();
		assertEquals("欢迎使用", ((TextView) content.findViewById(R.id.message_name)).getText().toString());
		assertEquals("2024-05-01 09:00", ((TextView) content.findViewById(R.id.message_time)).getText().toString());
		assertEquals("感谢您使用本客户端，精彩内容每日更新。",
				((TextView) content.findViewById(R.id.message_content)).getText().toString());

		shadowOf(list).performItemClick(1); // an event message opens the event
		next = shadowOf(activity).getNextStartedActivity();
		assertEquals(EnentItemActivity.class.getName(), next.getComponent().getClassName());
		// The event message passes its event id as the "id" string extra.
		assertEquals("1", next.getStringExtra("id"));
	}

	@Test
	public void newMessagesGoInFrontOfStoredOnesAndAreGivenOnce() {
		// The stored list is built as a MessageVo and written as fastjson JSON under "messageVo",
		// the key the activity reads. It holds one message with type "1".
		MessageListVo old = new MessageListVo();
		old.setType("1");
		old.setTitle("旧消息");
		old.setCreate_time("2024-04-01 08:00");
		old.setContent("早先收到的消息");
		MessageVo stored = new MessageVo();
		stored.getList().add(old);
		SharedPreferenceUtil.saveString(FlyApplication.context, "messageVo", JSON.toJSONString(stored));

		// The first visit adds the server's two messages to the stored one and saves the result.
		open();
		StandInServer.clearRequests();
		// The list has 3 rows: two from the server and one stored. This shows the server's two
		// were not added a second time, and that they stay in front of the older stored message at
		// index 2.
		MyMessageActivity again = open(); // the server has nothing new for this device now
		ListView list = (ListView) again.findViewById(R.id.mymessage);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("欢迎使用", rowText(list, 0, R.id.messagename));
		assertEquals("旧消息", rowText(list, 2, R.id.messagename));
	}

	@Test
	public void pushSwitchesChooseWhatTheServerSends() {
		// With only message push on, the server returns one message, and the request uses acttype
		// "2".
		SharedPreferenceUtil.saveBoolean(FlyApplication.context, "isActivityPush", false);
		ListView list = (ListView) open().findViewById(R.id.mymessage);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("2", StandInServer.requests().get(0).params.get("acttype"));

		// both off: no request, only what is stored
		SharedPreferenceUtil.saveBoolean(FlyApplication.context, "isMessagePush", false);
		StandInServer.clearRequests();
		// No request is made here, so the activity is not opened through open. The one row is the
		// message stored by the previous visit.
		MyMessageActivity activity = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
		list = (ListView) activity.findViewById(R.id.mymessage);
		assertEquals(1, list.getAdapter().getCount());
		assertTrue(StandInServer.requests().isEmpty());
	}

	@Test
	public void clearingEmptiesTheListAndTheStore() {
		MyMessageActivity activity = open();
		// The right title button asks for confirmation in a dialog before clearing.
		activity.findViewById(R.id.title_but_right).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.sure_clear_message),
				((TextView) dialog.getWindow().findViewById(R.id.alert_tv_message)).getText().toString());
		// Confirming empties the adapter, shows nomessage and removes the "messageVo" preference.
		dialog.getWindow().findViewById(R.id.alert_btn_confirm).performClick();

		ListView list = (ListView) activity.findViewById(R.id.mymessage);
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.nomessage).getVisibility());
		assertNull(SharedPreferenceUtil.getString(FlyApplication.context, "messageVo")); // removed

		activity.findViewById(R.id.title_but_right).performClick(); // nothing left: a notice only
		dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.no_message_cleared),
				((TextView) dialog.getWindow().findViewById(R.id.alert_tv_message)).getText().toString());
	}

	@Test
	public void aFailedRequestShowsTheStoredMessages() {
		// The block runs while the server's "1007" handler fails. The activity then has only the
		// stored JSON, written just before it starts.
		whileFailing(StandInServer.HANDLERS, "1007", () -> {
			SharedPreferenceUtil.saveString(FlyApplication.context, "messageVo",
					"{\"list\":[{\"type\":\"1\",\"title\":\"已存消息\",\"create_time\":\"2024-04-01\",\"content\":\"c\"}]}");
			MyMessageActivity activity = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
			ListView list = (ListView) activity.findViewById(R.id.mymessage);
			// The failure is reported asynchronously, so the test waits for the stored row to be
			// shown.
			waitFor(() -> list.getAdapter().getCount() == 1);
			assertEquals("已存消息", rowText(list, 0, R.id.messagename));
		});
	}
}
