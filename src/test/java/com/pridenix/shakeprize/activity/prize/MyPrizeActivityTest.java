/*
 * Robolectric tests for the user's list of won prizes. open saves a user centre id in shared
 * preferences, starts MyPrizeActivity and waits until either the list has an adapter or the
 * no-prize view shows. The tests then read rows through the adapter, tap a row or the expiry
 * reminder, and check the extras of the started intent. Before opening, a test can edit a round's
 * claim deadline in StandInServer's store.
 */
package com.pridenix.shakeprize.activity.prize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.pridenix.ningxia.AppTestSupport;
import com.pridenix.ningxia.frame.FlyApplication;
import com.pridenix.ningxia.utils.SharedPreferenceUtil;
import com.pridenix.shakeprize.R;
import org.junit.Test;
import org.robolectric.Robolectric;
import standin.StandInServer;

public class MyPrizeActivityTest extends AppTestSupport {

	private MyPrizeActivity open(String userCenterId) {
		SharedPreferenceUtil.saveString(FlyApplication.context, "userCenterId", userCenterId);
		// as the left menu's 我的奖品 opens it
		Intent intent = new Intent(FlyApplication.context, MyPrizeActivity.class);
		MyPrizeActivity activity = Robolectric.buildActivity(MyPrizeActivity.class, intent).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.prizeList);
		View empty = activity.findViewById(R.id.rl_noprize);
		// The adapter alone does not end the wait for a user without prizes, because that user
		// gets the empty view and no adapter, so either condition counts.
		waitFor(() -> list.getAdapter() != null || empty.getVisibility() == View.VISIBLE);
		// The second wait also needs the prize request (/prize/getNoRePrizeByUser.do) to be logged
		// by the server, so the rows reflect that reply; the empty view again ends it at once.
		waitFor(() -> StandInServer.requests().stream().anyMatch(r -> r.path.equals("/prize/getNoRePrizeByUser.do"))
				|| empty.getVisibility() == View.VISIBLE);
		return activity;
	}

	/**
	 * getView is called with no convertView, so the row is bound fresh from the adapter's current
	 * data rather than taken from what is on screen.
	 */
	private static String rowText(ListView list, int position, int id) {
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void listsTheUsersPrizesAndOpensOne() {
		MyPrizeActivity activity = open("1001");
		ListView list = (ListView) activity.findViewById(R.id.prizeList);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("获得电饭煲", rowText(list, 0, R.id.prizeMineListItemdes)); // newest first
		assertEquals("已发货", rowText(list, 0, R.id.prizeMineListItemStatus));
		assertEquals("获得护眼台灯", rowText(list, 1, R.id.prizeMineListItemdes));
		assertEquals("未领取", rowText(list, 1, R.id.prizeMineListItemStatus));
		// With the round's default claim end, the reminder for expiring prizes is not shown.
		assertNotEquals(View.VISIBLE, activity.findViewById(R.id.prizeRemind).getVisibility());

		// Row 1 must pass its ids and status to the details page: user prize 1, prize 3,
		// pickstatus 2 and round 3, the same values MyPrizeDetailsActivityTest opens with.
		shadowOf(list).performItemClick(1);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(MyPrizeDetailsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra("userprizeId", 0));
		assertEquals(3, next.getIntExtra("prizeId", 0));
		assertEquals(2, next.getIntExtra("pickstatus", 0));
		assertEquals(3, next.getIntExtra("roundid", 0));
	}

	@Test
	public void theClaimPeriodMarksPrizesExpiringOrExpired() {
		// acceptenddate is written in epoch seconds, hence the division. Setting it two days ahead
		// (now + 172800) makes the unclaimed prize count as expiring.
		long now = System.currentTimeMillis() / 1000;
		StandInServer.store().find("shake_rounds", "roundid", "3").put("acceptenddate", now + 2 * 86400);
		MyPrizeActivity activity = open("1001");
		View remind = activity.findViewById(R.id.prizeRemind);
		waitFor(() -> remind.getVisibility() == View.VISIBLE);
		assertEquals("亲，您有1个即将过期的奖品未领取，点击领取~",
				((TextView) activity.findViewById(R.id.prizeRemindDes)).getText().toString());
		// The reminder starts MyPrizeWillExpireActivity; building it from that intent shows a list
		// that holds only the one expiring prize.
		remind.performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		MyPrizeWillExpireActivity expiring = Robolectric.buildActivity(MyPrizeWillExpireActivity.class, next).setup().get();
		ListView list = (ListView) expiring.findViewById(R.id.prizeList);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("获得护眼台灯", rowText(list, 0, R.id.prizeMineListItemdes));

		// With the deadline one day past (now - 86400), reopening turns the same unclaimed row
		// from 未领取 into 已过期.
		StandInServer.store().find("shake_rounds", "roundid", "3").put("acceptenddate", now - 86400);
		list = (ListView) open("1001").findViewById(R.id.prizeList);
		assertEquals("已过期", rowText(list, 1, R.id.prizeMineListItemStatus));
	}

	@Test
	public void aUserWithoutPrizesSeesTheEmptyNotice() {
		// User 1002 has no prize rows, so open returns through the empty-view side of both its
		// waits.
		MyPrizeActivity activity = open("1002");
		assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_noprize).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.ll_prize).getVisibility());
	}
}
