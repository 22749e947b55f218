/*
 * Checks the event detail screen, which `open` builds from an intent carrying only the event "id".
 * `open` then waits for the name field to get text, the sign that the detail reply arrived. A
 * signed-in user ("1") taps the code button to get a code stored in the event_codes table, and
 * opening again shows that code on a button that can't be clicked. With an empty user id the tap
 * starts the login action and stores nothing.
 */
package com.pridenix.ningxia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;
import com.pridenix.ningxia.AppTestSupport;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.frame.FlyApplication;
import org.junit.Test;
import org.robolectric.Robolectric;
import standin.StandInServer;

public class EnentItemActivityTest extends AppTestSupport {

	private EnentItemActivity open(String id) {
		// as an event message opens it
		Intent intent = new Intent(FlyApplication.context, EnentItemActivity.class).putExtra("id", id);
		EnentItemActivity activity = Robolectric.buildActivity(EnentItemActivity.class, intent).setup().get();
		TextView name = (TextView) activity.findViewById(R.id.mallshop_goodsName);
		// The detail is fetched in the background; a non-empty name marks its reply as shown.
		waitFor(() -> name.length() > 0);
		return activity;
	}

	@Test
	public void showsTheEventAndGivesTheUserACode() {
		FlyApplication.userId = "1";
		EnentItemActivity activity = open("1");
		assertEquals("沙湖音乐节", ((TextView) activity.findViewById(R.id.mallshop_goodsName)).getText().toString());
		// The start and end dates are joined with 至.
		assertEquals("2024-06-01至2024-06-03",
				((TextView) activity.findViewById(R.id.mallshop_goods_date)).getText().toString());

		Button button = (Button) activity.findViewById(R.id.goods_code);
		button.performClick();
		// Both conditions are needed: the row can exist before the reply has replaced the button's
		// get_code label.
		waitFor(() -> StandInServer.store().find("event_codes", "userid", "1", "act_id", "1") != null
				&& !button.getText().toString().equals(activity.getString(R.string.get_code)));
		// The code is read from the server row, since the screen must show exactly that value.
		Object code = StandInServer.store().find("event_codes", "userid", "1", "act_id", "1").get("act_code");
		assertEquals(code, button.getText().toString());

		// A new screen for the same event must show the existing code, not request another.
		Button again = (Button) open("1").findViewById(R.id.goods_code); // shown again, no second code
		assertEquals(code, again.getText().toString());
		assertFalse(again.isClickable());
	}

	@Test
	public void loggedOutUserIsSentToLogin() {
		FlyApplication.userId = "";
		EnentItemActivity activity = open("2");
		// Drops anything started while opening, so the next read holds only what the tap started.
		shadowOf(activity).getNextStartedActivity(); // nothing else
		activity.findViewById(R.id.goods_code).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertNotNull(next);
		// The login screen is reached through an action string, not a class.
		assertEquals("com.pridenix.ningxia.Login", next.getAction());
		assertNull(StandInServer.store().find("event_codes", "act_id", "2"));
	}
}
