/*
 * Tests the round list that the home grid opens when round 1 is not running. The setup moves round
 * 1's start in the store, opens the list through the grid, and keeps the controller so a test can
 * recreate the screen. page waits for the view of the pager fragment at a position. The tests
 * cover listing the rounds, asking to be reminded, surviving recreation, opening a round and
 * sorting by popularity, checking both the texts and the stored requests.
 */
package com.pridenix.shakeprize.activity;

import static com.pridenix.shakeprize.activity.ShakeActivityTest.nextStarted;
import static com.pridenix.shakeprize.activity.ShakeActivityTest.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.pridenix.ningxia.AppTestSupport;
import com.pridenix.ningxia.activity.HomeFragment;
import com.pridenix.ningxia.frame.FlyApplication;
import com.pridenix.ningxia.utils.SharedPreferenceUtil;
import com.pridenix.shakeprize.R;
import com.pridenix.sinostore.SinoStore;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import standin.StandInServer;

public class ShakeSessionActivityTest extends AppTestSupport {
	private ActivityController<ShakeSessionActivity> controller;
	private ShakeSessionActivity activity;

	@Before
	public void signedInWithNoRoundRunning() {
		SharedPreferenceUtil.saveString(FlyApplication.context, "userCenterId", "1001");
		SinoStore.initData("1", "1001", "13800000001", "宁夏用户", "120");
		// With round 1's start moved to this value, the grid opens the round list rather than a
		// running round.
		StandInServer.store().find("shake_rounds", "roundid", "1").put("roundstartdate", 4083000000L);
		// as the home grid's 摇一摇 opens it
		HomeFragment.goHomeSort(FlyApplication.context, 6, null);
		Intent intent = nextStarted(FlyApplication.context);
		assertEquals(ShakeSessionActivity.class.getName(), intent.getComponent().getClassName());
		controller = Robolectric.buildActivity(ShakeSessionActivity.class, intent).setup();
		activity = controller.get();
	}

	private View page(int position) {
		// The tag a pager fragment adapter gives the fragment at a position: "android:switcher:",
		// then the pager id, then the position.
		String tag = "android:switcher:" + R.id.sessionPager + ":" + position;
		waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
		return activity.getSupportFragmentManager().findFragmentByTag(tag).getView();
	}

	private static String text(View page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	@Test
	public void listsTheRoundsAndRemindsOfOne() {
		View first = page(0);
		assertEquals("宁夏新闻摇一摇", text(first, R.id.shakeSessionMainDescriptionText));
		assertEquals("宁夏新闻联播", text(first, R.id.shakeSessionInfoDescription));
		// The head shows the days left as 剩, then digits, then 天.
		assertTrue(text(first, R.id.shakeSessionMainHeadTime).matches("剩\\d+天"));
		assertEquals("周末综艺摇大奖", text(page(1), R.id.shakeSessionMainDescriptionText));
		// Waits for the returnTime request, so later texts are not overwritten by its reply.
		waitFor(() -> StandInServer.requests().stream().anyMatch(r -> r.path.equals("/yaoyiyao/returnTime.do")));

		TextView remind = (TextView) first.findViewById(R.id.shakeSessionBtnWait);
		assertEquals("提醒我(0)", remind.getText().toString());
		remind.performClick();
		// Once the server accepts, the remind count goes from 0 to 1 and the button stops taking
		// clicks.
		waitFor(() -> "提醒我(1)".equals(remind.getText().toString()));
		assertFalse(remind.isClickable());
		assertEquals(1, sent("/yaoyiyao/saveShaing.do").getIntValue("roundid"));
		// The reminder is stored for round 1 and user 1001, matching the roundid sent in
		// saveShaing.
		assertNotNull(StandInServer.store().find("shake_reminds", "roundid", "1", "userId", "1001"));
	}

	@Test
	public void aRecreatedListStillRemindsAndOpensARound() {
		page(0);
		// Recreating throws away the old activity and its fragments, so the activity and page are
		// fetched again before use.
		controller.recreate(); // as after a turn of the screen
		activity = controller.get();
		View first = page(0);
		TextView remind = (TextView) first.findViewById(R.id.shakeSessionBtnWait);
		remind.performClick();
		waitFor(() -> "提醒我(1)".equals(remind.getText().toString()));
		first.findViewById(R.id.shakeSessionBtnCurrent).performClick();
		// Opening a round from the list passes the number of listed rounds, 2, as "size".
		assertEquals(2, nextStarted(FlyApplication.context).getIntExtra("size", 0));
	}

	@Test
	public void sortsByPopularity() {
		page(0);
		activity.findViewById(R.id.shakeTitleSort).performClick();
		// The second popup choice sorts by popularity.
		shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.shakePopText2)
				.performClick();
		assertEquals("人气最高", ((TextView) activity.findViewById(R.id.shakeTitleText)).getText().toString());
		waitFor(() -> "周末综艺摇大奖".equals(text(page(0), R.id.shakeSessionMainDescriptionText)));
		// The new list is fetched with orderBy 1, and 周末综艺摇大奖 moves to the first page.
		assertEquals(1, sent("/yaoyiyao/roundList.do").getIntValue("orderBy"));
		// The count shown belongs to the round now on the first page, so the popular round already
		// has one stored reminder.
		assertEquals("提醒我(1)", text(page(0), R.id.shakeSessionBtnWait));
	}
}
