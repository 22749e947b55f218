package com.pridenix.sinostore.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import com.pridenix.ningxia.frame.FlyApplication;
import com.pridenix.sinostore.R;
import com.pridenix.sinostore.SinoStore;
import com.pridenix.sinostore.system.Constants;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import standin.StandInServer;

public class MyMallActivityTest extends MallTestSupport {

	/** My orders as the left menu's "我的商城" opens them. */
	private static ListView openOrders() {
		// No extras are needed: the activity loads the signed-in user's orders itself.
		MyMallActivity activity = open(MyMallActivity.class, new Intent());
		ListView list = (ListView) activity.findViewById(R.id.list);
		// The orders arrive asynchronously, so the list is returned only once the adapter holds
		// all four. Every row position the tests use assumes exactly four.
		waitFor(() -> list.getAdapter().getCount() == 4);
		return list;
	}

	private static void click(ListView list, int position, int button, boolean confirm) {
		row(list, position).findViewById(button).performClick();
		// When confirm is set, the click must have opened an alert. Its positive button is pressed
		// so the action goes through to the server.
		if (confirm) ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	private static String status(String orderNum) {
		// A status missing from the row gives the string "null" through String.valueOf, so the
		// assertion fails instead of throwing.
		return String.valueOf(StandInServer.store().find("mall_orders", "order_num", orderNum).get("status"));
	}

	@Test
	public void listsMyOrdersAndCancelsConfirmsAndDeletesThem() {
		ListView list = openOrders(); // newest first, only this user's
		assertEquals("已取消", text(row(list, 0), R.id.status));
		assertEquals("待付款", text(row(list, 3), R.id.status));
		assertEquals("共计：76.00元", text(row(list, 3), R.id.spending_total));

		// After the cancel, goods 1's count in the store rises to 21, so cancelling returns the
		// order's quantity to stock.
		click(list, 3, R.id.tvCancel, true); // cancel the unpaid order
		waitFor(() -> "已取消".equals(text(row(list, 3), R.id.status)));
		assertEquals("6", status("20240501000001"));
		assertEquals("21", StandInServer.store().find("mall_goods", "id", "1").get("nums"));

		click(list, 2, R.id.tvRedBtn, true); // confirm receipt
		waitFor(() -> "待评价".equals(text(row(list, 2), R.id.status)));
		assertEquals("4", status("20240502000002"));

		// Row 0 is order 20240504000004, the newest, which confirms the newest-first order.
		click(list, 0, R.id.tvRedBtn, true); // delete a cancelled order
		waitFor(() -> list.getAdapter().getCount() == 3);
		assertNull(StandInServer.store().find("mall_orders", "order_num", "20240504000004"));
	}

	@Test
	public void reviewRefundAndAChangeOnTheServer() {
		// Cleared first, so the wait below proves the activity fetched the hotline itself rather
		// than reusing one left by another test.
		Constants.serviceTel = null;
		ListView list = openOrders();
		MyMallActivity activity = (MyMallActivity) list.getContext();
		// No dialog here: the review button starts AddCommentActivity at once, with the row's
		// order number and an id as string extras.
		click(list, 1, R.id.tvRedBtn, false); // "评价"
		Intent review = shadowOf(activity).getNextStartedActivity();
		assertEquals(AddCommentActivity.class.getName(), review.getComponent().getClassName());
		assertEquals("20240503000003", review.getStringExtra("ordernum"));
		assertEquals("2", review.getStringExtra("id"));

		waitFor(() -> "400-600-8000".equals(Constants.serviceTel)); // hotline (por 208)
		click(list, 1, R.id.tvCancel, false); // "申请退款"
		AlertDialog refund = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("退款请拨打客服热线：400-600-8000", shadowOf(refund).getMessage().toString());
		// Pressing OK dials the hotline as a tel: URI. The start is awaited because it need not
		// happen within the click.
		refund.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		assertEquals("tel:400-600-8000", shadowOf(activity).getNextStartedActivity().getDataString());

		StandInServer.store().find("mall_orders", "order_num", "20240501000001").put("status", "8"); // closed meanwhile
		// Row 3 still shows 待付款 (awaiting payment), but the store now says 8, so the server
		// refuses this cancel.
		click(list, 3, R.id.tvCancel, true);
		waitFor(() -> "订单不能取消".equals(toast()));
		// On a refusal the row keeps its old status; only the toast reports it.
		assertEquals("待付款", text(row(list, 3), R.id.status));
	}

	@Test
	public void signedOutUserIsSentToLogin() {
		SinoStore.initData("", "", "", "", "0");
		MyMallActivity activity = open(MyMallActivity.class, new Intent());
		assertEquals("com.pridenix.ningxia.Login", shadowOf(activity).getNextStartedActivity().getAction());
		// Besides the redirect, no request with por 201 may be sent while nobody is signed in.
		assertTrue(StandInServer.requests().stream().noneMatch(r -> "201".equals(r.por)));
	}

	@Test
	public void ordersLoadOnReturningFromLogin() {
		SinoStore.initData("", "", "", "", "0");
		// Built by hand rather than through open(), so the test can drive the same activity's
		// lifecycle again for each return from login.
		ActivityController<MyMallActivity> mall = Robolectric.buildActivity(MyMallActivity.class,
				new Intent(FlyApplication.context, MyMallActivity.class)).setup();
		assertEquals("com.pridenix.ningxia.Login", shadowOf(mall.get()).getNextStartedActivity().getAction());
		mall.pause().stop().restart().start().resume(); // back from login, still signed out
		// Coming back still signed out must not start login a second time.
		assertNull(shadowOf(mall.get()).getNextStartedActivity());
		// Signs in before the next return, so that resume loads the four orders.
		SinoStore.initData("1", "1001", "13800000001", "宁夏用户", "120");
		mall.pause().stop().restart().start().resume(); // back from login, signed in
		ListView list = (ListView) mall.get().findViewById(R.id.list);
		waitFor(() -> list.getAdapter().getCount() == 4);
	}
}
