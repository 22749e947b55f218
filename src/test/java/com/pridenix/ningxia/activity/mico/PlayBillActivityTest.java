/*
 * Robolectric tests for PlayBillActivity, which shows one programme list per channel. The first
 * test opens the activity and reads a row from the first channel's list fragment, then checks the
 * channel parameter of the request sent with por "202". It then clicks another channel, whose list
 * shows the noData view and has no adapter. The second test recreates the activity and checks that
 * the first channel's rows come back. The rows load asynchronously, so every check first waits
 * with waitFor.
 */
package com.pridenix.ningxia.activity.mico;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.pridenix.ningxia.AppTestSupport;
import com.pridenix.ningxia.R;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import standin.StandInServer;

public class PlayBillActivityTest extends AppTestSupport {

	@Test
	public void showsEachChannelsBill() {
		// as the programme card of the channel list opens it
		PlayBillActivity activity = Robolectric.buildActivity(PlayBillActivity.class).setup().get();
		// PlayBillActivity.lists is static and indexed by channel. Entry 0 is the channel shown at
		// start, and its view already exists once setup() returns.
		ListView bill = (ListView) PlayBillActivity.lists.get(0).getView().findViewById(R.id.playBillListView);
		waitFor(() -> bill.getAdapter() != null);
		assertEquals(3, bill.getAdapter().getCount());
		View row = bill.getAdapter().getView(1, null, bill);
		assertEquals("19:00", ((TextView) row.findViewById(R.id.billTime)).getText().toString());
		assertEquals("今日播报", ((TextView) row.findViewById(R.id.billName)).getText().toString());
		assertEquals("05-04", ((TextView) row.findViewById(R.id.billDate)).getText().toString());
		// The first channel's request is the one with por "202", and it carries channel "1".
		assertEquals("1", StandInServer.requests().stream().filter(r -> "202".equals(r.por)).findFirst().get().params.get("channel"));

		activity.findViewById(R.id.economic_channel).performClick(); // a channel with no bill yet
		// Entry 2 belongs to the economic channel button. Its fragment view can still be null
		// right after the click, so the condition tests for null before looking up noData.
		waitFor(() -> PlayBillActivity.lists.get(2).getView() != null
				&& PlayBillActivity.lists.get(2).getView().findViewById(R.id.noData).getVisibility() == View.VISIBLE);
		// A channel with no bill leaves the adapter unset (null), not set to an empty adapter.
		assertEquals(null, ((ListView) PlayBillActivity.lists.get(2).getView().findViewById(R.id.playBillListView)).getAdapter());
	}

	@Test
	public void aRecreatedScreenShowsTheSameChannel() {
		ActivityController<PlayBillActivity> controller = Robolectric.buildActivity(PlayBillActivity.class).setup();
		controller.recreate(); // as after a turn of the screen
		// The old list view belongs to the destroyed activity. The list is therefore looked up
		// again through the new activity's fragment manager, where fragment 0 is the restored
		// channel.
		ListView bill = (ListView) controller.get().getSupportFragmentManager().getFragments().get(0).getView()
				.findViewById(R.id.playBillListView);
		waitFor(() -> bill.getAdapter() != null);
		assertEquals("今日播报", ((TextView) bill.getAdapter().getView(1, null, bill).findViewById(R.id.billName)).getText().toString());
	}
}
