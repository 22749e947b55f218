/*
 * Checks MyActivity, the signed-in user's event list, against StandInServer. It covers rows built
 * from the user's event_codes and events, opening an event, deleting one by long press, and
 * clearing all. The @Before sets FlyApplication.userId to "1", so the screen loads user 1's rows.
 * open builds the activity and waits for the por "906" request, which its comment places after the
 * list load, so the list is filled when it returns. row and text render a row through the adapter,
 * and confirm presses the custom confirm button in the latest AlertDialog.
 */
package com.pridenix.ningxia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.pridenix.ningxia.AppTestSupport;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.frame.FlyApplication;
import java.time.LocalDate;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import standin.Store;
import standin.StandInServer;

public class MyActivityTest extends AppTestSupport {

	@Before
	public void signedIn() {
		FlyApplication.userId = "1";
	}

	private MyActivity open() {
		// as the left menu's 我的活动 opens it
		MyActivity activity = Robolectric.buildActivity(MyActivity.class,
				new Intent(FlyApplication.context, MyActivity.class)).setup().get();
		// The por 906 request is sent after the list load, so once it is recorded the list has
		// already been filled.
		waitFor(() -> StandInServer.requests().stream().anyMatch(r -> "906".equals(r.por))); // the ad follows the list
		return activity;
	}

	/**
	 * A null convertView makes the adapter inflate a fresh row, so each call reflects the
	 * adapter's current data.
	 */
	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * The dialogs use a custom layout, so the confirm button is found by id in the dialog's window
	 * rather than through getButton.
	 */
	private static void confirm() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getWindow().findViewById(R.id.alert_btn_confirm).performClick();
	}

	@Test
	public void listsTheUsersEventsOpensAndDeletesOne() {
		// An end date 30 days ahead keeps event 7 running on whatever day the test runs, so its
		// ended marker must stay GONE.
		String end = LocalDate.now().plusDays(30).toString();
		StandInServer.store().insert("events", Store.map("id", "7", "act_img", "/upload/event7.jpg", "act_name", "枸杞采摘节",
				"act_content", "", "act_start", "2024-09-01", "act_end", end, "type", "3"));
		StandInServer.store().insert("event_codes", Store.map("userid", "1", "act_id", "7", "act_code", "11112222",
				"col_time", "2024-09-02 08:00:00"));
		// This row belongs to user 2 and must not be listed. The count of 2 is event 7 plus the
		// 黄河湿地观鸟 row (act 3) that user 1 already has in the store.
		StandInServer.store().insert("event_codes", Store.map("userid", "2", "act_id", "1", "act_code", "33334444",
				"col_time", "2024-09-03 08:00:00")); // another user's

		MyActivity activity = open();
		ListView list = (ListView) activity.findViewById(R.id.my_activity_listview);
		assertEquals(2, list.getAdapter().getCount());
		View first = row(list, 0);
		assertEquals("枸杞采摘节", text(first, R.id.my_activity_name));
		// The item date shows only the date part of col_time. The validity line joins act_start
		// and act_end with " 至  ".
		assertEquals("2024-09-02", text(first, R.id.my_activity_item_date));
		assertEquals("2024-09-01 至  " + end, text(first, R.id.my_activity_item_expiry_date));
		assertEquals(View.GONE, first.findViewById(R.id.my_activity_item_isgone).getVisibility());
		View over = row(list, 1);
		assertEquals("黄河湿地观鸟", text(over, R.id.my_activity_name));
		assertEquals(View.VISIBLE, over.findViewById(R.id.my_activity_item_isgone).getVisibility()); // ended

		// Clicking row 1 passes its act id "3" as the string extra "id".
		shadowOf(list).performItemClick(1);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(EnentItemActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("3", detail.getStringExtra("id"));

		// A long press on position 1 followed by confirm must send por 304 with id "3". It must
		// also drop that row from both the list and the store.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		confirm();
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("枸杞采摘节", text(row(list, 0), R.id.my_activity_name));
		StandInServer.Request delete = StandInServer.requests().stream().filter(r -> "304".equals(r.por)).findFirst().get();
		assertEquals("3", delete.params.get("id"));
		assertTrue(StandInServer.store().select("event_codes", "userid", "1", "act_id", "3").isEmpty());
	}

	@Test
	public void clearingAllEmptiesTheListThenThereIsNothingToClear() {
		MyActivity activity = open();
		ListView list = (ListView) activity.findViewById(R.id.my_activity_listview);
		assertEquals(1, list.getAdapter().getCount());
		activity.findViewById(R.id.my_activity_clear).performClick();
		confirm();
		waitFor(() -> list.getAdapter().getCount() == 0);
		assertEquals("", StandInServer.requests().stream().filter(r -> "304".equals(r.por)).findFirst().get().params.get("id"));
		assertTrue(StandInServer.store().select("event_codes", "userid", "1").isEmpty());

		activity.findViewById(R.id.my_activity_clear).performClick();
		assertEquals(activity.getString(R.string.have_no_activitys), ShadowToast.getTextOfLatestToast());

		// open waits for a por 906 request, and the one already recorded would satisfy that wait
		// at once, so the log is cleared first.
		StandInServer.clearRequests();
		MyActivity again = open(); // the server's list is empty now
		// An empty server list must show the no-data view.
		assertEquals(View.VISIBLE, again.findViewById(R.id.my_activity_no_data_show).getVisibility());
	}
}
