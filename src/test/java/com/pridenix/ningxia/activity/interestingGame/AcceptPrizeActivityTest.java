/*
 * Opens the prize-delivery screen for a user and a prize id, as a row of my prizes does. For user
 * 1's shipped prize it checks the contact, address, courier and waybill fields, and that the query
 * button passes the courier and waybill on to the logistics screen. For another user's prize it
 * expects the refusal toast and an empty name field.
 */
package com.pridenix.ningxia.activity.interestingGame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.pridenix.ningxia.AppTestSupport;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.activity.shop.CashGoodsLogisticsActivity;
import com.pridenix.ningxia.frame.FlyApplication;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class AcceptPrizeActivityTest extends AppTestSupport {

	private static AcceptPrizeActivity open(String user, String id) {
		// userId is static and is set before the build, because the request made during setup
		// reads it.
		FlyApplication.userId = user;
		// as a row of my prizes opens it
		Intent intent = new Intent(FlyApplication.context, AcceptPrizeActivity.class).putExtra("id", id);
		return Robolectric.buildActivity(AcceptPrizeActivity.class, intent).setup().get();
	}

	private static String text(AcceptPrizeActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void showsAShippedPrizesDeliveryAndTracksIt() {
		AcceptPrizeActivity activity = open("1", "1");
		// The fields are filled only after the request returns, so the name field's length is
		// waited on.
		waitFor(() -> text(activity, R.id.prize_name_ed).length() > 0);
		assertEquals("13800000001", text(activity, R.id.prize_tel));
		assertEquals("银川市兴庆区解放东街8号", text(activity, R.id.prize_address));
		assertEquals("顺达快递", text(activity, R.id.prize_company_info));
		assertEquals("SD20240506001", text(activity, R.id.prize_waybill_info));
		// The query button is visible for this prize, which has been shipped.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.prize_query).getVisibility());

		activity.findViewById(R.id.prize_query).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(CashGoodsLogisticsActivity.class.getName(), next.getComponent().getClassName());
		// The logistics screen gets the same courier and waybill values this screen displays.
		assertEquals("顺达快递", next.getStringExtra("companyInfo"));
		assertEquals("SD20240506001", next.getStringExtra("waybillInfo"));
	}

	@Test
	public void anotherUsersPrizeIsRefused() {
		// User 2 asks for prize 1, which belongs to user 1.
		AcceptPrizeActivity activity = open("2", "1");
		waitFor(() -> "奖品不存在".equals(ShadowToast.getTextOfLatestToast()));
		// After the refusal nothing is filled in.
		assertEquals("", text(activity, R.id.prize_name_ed));
	}
}
