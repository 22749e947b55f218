/*
 * Opens my prizes for a user and waits until either the list has an adapter or the empty view
 * shows. For user 1 it checks two rows, their name, date and status text. It also checks that an
 * unclaimed row opens the delivery form and a shipped row opens the delivery details. For user 2
 * it checks that the empty view takes the list's place.
 */
package com.pridenix.ningxia.activity.interestingGame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.pridenix.ningxia.AppTestSupport;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.activity.shop.PurchaseGoodsActivity;
import com.pridenix.ningxia.frame.FlyApplication;
import org.junit.Test;
import org.robolectric.Robolectric;

public class MyPrizeActivityTest extends AppTestSupport {

	private static MyPrizeActivity open(String user) {
		FlyApplication.userId = user;
		// as the wheel's "my prizes" button opens it
		Intent intent = new Intent(FlyApplication.context, MyPrizeActivity.class);
		MyPrizeActivity activity = Robolectric.buildActivity(MyPrizeActivity.class, intent).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.myPrize);
		View empty = activity.findViewById(R.id.nogoods);
		// Waiting on either outcome lets one helper serve users with and without prizes.
		waitFor(() -> list.getAdapter() != null || empty.getVisibility() == View.VISIBLE);
		return activity;
	}

	private static String rowText(ListView list, int position, int id) {
		// Builds a fresh row view for the position and reads one of its text fields.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	@Test
	public void listsTheUsersPrizesAndOpensClaimOrDelivery() {
		MyPrizeActivity activity = open("1");
		ListView list = (ListView) activity.findViewById(R.id.myPrize);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("保温杯一个", rowText(list, 0, R.id.my_prize_name));
		assertEquals("2024-05-08", rowText(list, 0, R.id.my_prize_item_date));
		// Status texts come from string resources, so they are read through the activity rather
		// than written as literals.
		assertEquals(activity.getString(R.string.no_received), rowText(list, 0, R.id.my_prize_item_expiry_date_text));
		assertEquals(activity.getString(R.string.sended), rowText(list, 1, R.id.my_prize_item_expiry_date_text));

		// The prize's record id goes out as goods_id with type 3, the same type the wheel uses
		// after a win.
		list.performItemClick(null, 0, 0); // not claimed yet: the delivery form
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(PurchaseGoodsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("2", next.getStringExtra("goods_id"));
		assertEquals("3", next.getStringExtra("type"));

		// A shipped row passes its id to AcceptPrizeActivity.
		list.performItemClick(null, 1, 1); // shipped: its delivery details
		next = shadowOf(activity).getNextStartedActivity();
		assertEquals(AcceptPrizeActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1", next.getStringExtra("id"));
	}

	@Test
	public void userWithoutPrizesSeesTheEmptyView() {
		MyPrizeActivity activity = open("2");
		assertEquals(View.VISIBLE, activity.findViewById(R.id.nogoods).getVisibility());
		// With no prizes the list is hidden with GONE, not just left empty.
		assertEquals(View.GONE, activity.findViewById(R.id.myPrize).getVisibility());
	}
}
