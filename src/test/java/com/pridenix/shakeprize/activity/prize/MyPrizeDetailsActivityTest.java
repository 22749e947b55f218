/*
 * Robolectric tests of claiming a won prize. open starts MyPrizeDetailsActivity with the extras
 * the prize list passes and waits for the details to load. Each test follows one route: self
 * pickup, home delivery through PrizeAddress, a failed address upload, the completion page's back
 * action, no saved address, or a shipped prize. next builds each started activity from its intent,
 * and confirm taps the finish button. Results are checked against StandInServer's logged requests
 * and its user_prizes rows, so the tests rely on user prize 1 starting unclaimed in the store.
 */
package com.pridenix.shakeprize.activity.prize;

import static com.pridenix.shakeprize.activity.ShakeActivityTest.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;
import com.pridenix.ningxia.AppTestSupport;
import com.pridenix.ningxia.frame.FlyApplication;
import com.pridenix.ningxia.utils.SharedPreferenceUtil;
import com.pridenix.shakeprize.R;
import com.pridenix.shakeprize.activity.address.PrizeAddress;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import standin.StandInServer;

public class MyPrizeDetailsActivityTest extends AppTestSupport {

	@Before
	public void signedIn() {
		SharedPreferenceUtil.saveString(FlyApplication.context, "userCenterId", "1001");
	}

	/** The details of a won prize, opened as the prize list does. */
	private MyPrizeDetailsActivity open(int userprizeId, int prizeId, int pickstatus, int accepttype) {
		Intent intent = new Intent(FlyApplication.context, MyPrizeDetailsActivity.class).putExtra("accepttype", accepttype)
				.putExtra("userprizeId", userprizeId).putExtra("prizeId", prizeId).putExtra("pickstatus", pickstatus)
				.putExtra("roundid", 3);
		MyPrizeDetailsActivity activity = Robolectric.buildActivity(MyPrizeDetailsActivity.class, intent).setup().get();
		TextView address = (TextView) activity.findViewById(R.id.prizeUserAddress);
		// The wait always needs the prize name. Only when pickstatus is 2 does it also wait for
		// the pickup address, which the tests read in that case.
		waitFor(() -> text(activity, R.id.prizeName).length() > 0 && (pickstatus != 2 || address.length() > 0));
		return activity;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Asserts the class of the activity that from just started, then builds that activity from the
	 * same intent so it gets the extras the app sent. It throws if nothing was started.
	 */
	private static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Confirms the claim and waits for the 领取完成 page. */
	private static void confirm(MyPrizeGetTheWay claim) {
		claim.findViewById(R.id.prizeReceiveFinish).performClick();
		// The claim page finishes only once the update succeeds, so waiting on isFinishing also
		// waits for the server's reply.
		waitFor(() -> claim.isFinishing());
		assertEquals(GetComplete.class.getName(), shadowOf(claim).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void selfPickupClaimsThePrize() {
		MyPrizeDetailsActivity details = open(1, 3, 2, 0);
		assertEquals("未领取", text(details, R.id.prizeDetailsStatus));
		assertEquals("护眼台灯", text(details, R.id.prizeName));
		assertEquals("价值： ¥199", text(details, R.id.prizePrise));
		assertEquals("银川市金凤区北京中路88号广电大厦一楼", text(details, R.id.prizeUserAddress));
		assertEquals("2024年02月01日-2099年12月31日", text(details, R.id.prizeUsefulLife));

		details.findViewById(R.id.prizeUserByOneself).performClick();
		MyPrizeGetTheWay claim = next(details, MyPrizeGetTheWay.class);
		assertEquals("用户自理", text(claim, R.id.prizeGetInfo));
		confirm(claim);
		// Self pickup sends updatePrizeStatus 7, and the stored row ends with pickstatus 7 and
		// accepttype 1.
		assertEquals(7, sent("/prize/updatePrizeStatusByUId.do").getIntValue("updatePrizeStatus"));
		Map<String, Object> row = StandInServer.store().find("user_prizes", "id", "1");
		assertEquals("7 1", row.get("pickstatus") + " " + row.get("accepttype"));

		// A second claim page built from the same intent tries the claim again. The test waits for
		// the second update request to be logged and idles the main looper so its reply is
		// handled, then checks that the page stayed open.
		claim = Robolectric.buildActivity(MyPrizeGetTheWay.class, claim.getIntent()).setup().get();
		claim.findViewById(R.id.prizeReceiveFinish).performClick(); // claimed already: the server refuses
		waitFor(() -> StandInServer.requests().stream().filter(r -> r.path.endsWith("updatePrizeStatusByUId.do")).count() == 2);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(claim.isFinishing());
	}

	@Test
	public void deliveryGoesToAChosenAddress() {
		MyPrizeDetailsActivity details = open(1, 3, 2, 0);
		details.findViewById(R.id.prizeHomeDeliveryService).performClick();
		// Delivery first asks the user to agree to pay shipping. PrizeAddress is started only
		// after the positive button is pressed and the looper is idled.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("选择送货上门时，运费由获奖用户承担，是否继续？", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		PrizeAddress addresses = next(details, PrizeAddress.class);
		ListView list = (ListView) addresses.findViewById(R.id.shakePrizeAddressList);
		waitFor(() -> list.getAdapter().getCount() == 2);
		// The address-list request is the one logged with por 5001; its host, path and user_id
		// parameter are checked together.
		StandInServer.Request request = StandInServer.requests().stream().filter(r -> "5001".equals(r.por)).findFirst().get();
		assertEquals("192.168.10.11:8013 /app_v1.3.0/ 1001", request.host + " " + request.path + " " + request.params.get("user_id"));
		shadowOf(list).populateItems(); // the default address is checked

		addresses.findViewById(R.id.shakePrizeAddressNext).performClick();
		MyPrizeGetTheWay claim = next(addresses, MyPrizeGetTheWay.class);
		assertEquals("收货人:张明\n宁夏银川市金凤区宁安大街100号\n13800000001", text(claim, R.id.prizeGetInfo));
		confirm(claim);
		Map<String, Object> row = StandInServer.store().find("user_prizes", "id", "1");
		// The address upload may land after the page finishes, so the test waits for linkAddress
		// before reading the row. Delivery leaves pickstatus 4 and accepttype 2.
		waitFor(() -> row.get("linkAddress") != null);
		assertEquals("4 2 宁夏银川市金凤区宁安大街100号",
				row.get("pickstatus") + " " + row.get("accepttype") + " " + row.get("linkAddress"));
	}

	@Test
	public void aFailedAddressUploadClaimsNothing() {
		// Started directly in mode 2 with the recipient fields that PrizeAddress would pass, so
		// the finish tap first calls /prize/addUserAddress.do.
		Intent intent = new Intent(FlyApplication.context, MyPrizeGetTheWay.class).putExtra("mode", 2).putExtra("userprizeId", 1)
				.putExtra("connect_name", "张明").putExtra("area", "宁夏银川市").putExtra("address", "金凤区宁安大街100号");
		MyPrizeGetTheWay claim = Robolectric.buildActivity(MyPrizeGetTheWay.class, intent).setup().get();
		// While that path fails, the tap must only show the network-error toast. waitForBackground
		// lets the failed call finish before the failure is lifted. Afterwards the page is still
		// open and pickstatus is still 2.
		whileFailing(StandInServer.PATHS, "/prize/addUserAddress.do", () -> {
			claim.findViewById(R.id.prizeReceiveFinish).performClick();
			waitFor(() -> "访问网络失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
			waitForBackground();
		});
		assertFalse(claim.isFinishing());
		assertEquals(2L, ((Number) StandInServer.store().find("user_prizes", "id", "1").get("pickstatus")).longValue());

		confirm(claim); // tapped again, the address goes and the prize is claimed
		// On the retry, the prize is updated with status 4, the same value the delivery route
		// sends.
		assertEquals(4, sent("/prize/updatePrizeStatusByUId.do").getIntValue("updatePrizeStatus"));
	}

	@Test
	public void backFromTheCompletionPageLeavesIt() {
		GetComplete complete = Robolectric.buildActivity(GetComplete.class).setup().get();
		// Both the back key and the title's left button must start MyPrizeActivity and finish the
		// completion page.
		complete.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(MyPrizeActivity.class.getName(), shadowOf(complete).getNextStartedActivity().getComponent().getClassName());
		assertTrue(complete.isFinishing());

		complete = Robolectric.buildActivity(GetComplete.class).setup().get();
		complete.findViewById(R.id.title_but_left).performClick();
		assertEquals(MyPrizeActivity.class.getName(), shadowOf(complete).getNextStartedActivity().getComponent().getClassName());
		assertTrue(complete.isFinishing());
	}

	@Test
	public void withoutAnAddressDeliveryAsksForOne() {
		// With every saved address removed, tapping next shows 请添加收货地址 and starts nothing. Waiting
		// for the por 5001 request first ensures the list has been asked for.
		StandInServer.store().table("addresses").clear();
		Intent intent = new Intent(FlyApplication.context, PrizeAddress.class).putExtra("userprizeId", 1).putExtra("mode", 2);
		PrizeAddress addresses = Robolectric.buildActivity(PrizeAddress.class, intent).setup().get();
		waitFor(() -> StandInServer.requests().stream().anyMatch(r -> "5001".equals(r.por)));
		addresses.findViewById(R.id.shakePrizeAddressNext).performClick();
		assertEquals("请添加收货地址", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(addresses).getNextStartedActivity());
	}

	@Test
	public void aShippedPrizeShowsItsParcel() {
		// User prize 2, with pickstatus 5 and accepttype 2, shows as shipped. The courier fields
		// fill after the name, so there is an extra wait for them.
		MyPrizeDetailsActivity details = open(2, 4, 5, 2);
		assertEquals("已发货", text(details, R.id.prizeDetailsStatus));
		waitFor(() -> text(details, R.id.prizeLogisticsCompany).length() > 0);
		assertEquals("顺丰速运 SF1024889901", text(details, R.id.prizeLogisticsCompany) + " " + text(details, R.id.prizeCourierNumber));
	}
}
