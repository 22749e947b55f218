/*
 * Robolectric tests for MyCouponsActivity, which lists a user's cash goods on pager page 0 and
 * points goods on page 1. open sets the user and waits until each page has an adapter or shows its
 * nogoods view. follow starts the next screen from an intent and waits until a chosen TextView has
 * text, because the detail screens fill in after setup. The tests open each kind of good, delete
 * one after a confirm dialog, and show the empty pages for a user without goods.
 */
package com.pridenix.ningxia.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import com.pridenix.ningxia.AppTestSupport;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.frame.FlyApplication;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import standin.StandInServer;

public class MyCouponsActivityTest extends AppTestSupport {

	/** The list of page 0 (cash) or 1 (points). */
	private static ListView list(MyCouponsActivity activity, int page) {
		ViewGroup pager = (ViewGroup) activity.findViewById(R.id.goods_vpager);
		// Each page's mycoupons_listView is found inside its own pager child.
		return (ListView) pager.getChildAt(page).findViewById(R.id.mycoupons_listView);
	}

	private MyCouponsActivity open(String user) {
		// as the shop's my-coupons bar opens it
		FlyApplication.userId = user;
		MyCouponsActivity activity = Robolectric.buildActivity(MyCouponsActivity.class).setup().get();
		waitFor(() -> loaded(activity, 0) && loaded(activity, 1));
		return activity;
	}

	private static boolean loaded(MyCouponsActivity activity, int page) {
		ListView list = list(activity, page);
		// isShown is true only if nogoods and all its ancestors are visible. This way a page
		// counts as loaded only once its empty view is actually displayed.
		return list.getAdapter() != null || ((View) list.getParent()).findViewById(R.id.nogoods).isShown();
	}

	private static <T extends Activity> T follow(Intent intent, Class<T> type, int waitId) {
		T screen = Robolectric.buildActivity(type, intent).setup().get();
		TextView view = (TextView) screen.findViewById(waitId);
		// The screen is returned only after the view with waitId holds text.
		waitFor(() -> view.length() > 0);
		return screen;
	}

	@Test
	public void listsTheUsersGoodsAndOpensEach() {
		MyCouponsActivity activity = open("1");
		assertEquals("我的奖品", ((TextView) activity.findViewById(R.id.template_title)).getText().toString());
		assertEquals("客服电话：0951-5000000", ((TextView) activity.findViewById(R.id.phonenum)).getText().toString());
		ListView cash = list(activity, 0), score = list(activity, 1);
		// User "1" has two cash goods and one points good.
		assertEquals(2, cash.getAdapter().getCount());
		View row = cash.getAdapter().getView(0, null, cash);
		assertEquals("枸杞礼盒", ((TextView) row.findViewById(R.id.item_name)).getText().toString());
		assertEquals("2024-05-10 14:20", ((TextView) row.findViewById(R.id.mycoupons_itemdate)).getText().toString());
		assertEquals(1, score.getAdapter().getCount());

		shadowOf(cash).performItemClick(0); // posted: the delivery
		Intent next = shadowOf(activity).getNextStartedActivity();
		// The first cash good has been posted. Its info screen shows the address and the waybill
		// number and makes the query button visible.
		CashGoodsInfoActivity info = follow(next, CashGoodsInfoActivity.class, R.id.c_name_ed);
		assertEquals("银川市兴庆区解放西街1号", ((TextView) info.findViewById(R.id.c_address)).getText().toString());
		assertEquals("SF1002003004", ((TextView) info.findViewById(R.id.waybill_info)).getText().toString());
		assertEquals(View.VISIBLE, info.findViewById(R.id.query).getVisibility());

		shadowOf(cash).performItemClick(1); // a code
		CashPurchasedActivity bought = follow(shadowOf(activity).getNextStartedActivity(), CashPurchasedActivity.class,
				R.id.mallshop_goodsName);
		// The second cash good is a code, so it opens CashPurchasedActivity, which shows that
		// code.
		assertEquals("58203716", ((TextView) bought.findViewById(R.id.goods_code)).getText().toString());

		shadowOf(score).performItemClick(0);
		next = shadowOf(activity).getNextStartedActivity();
		// The points row passes goods_id "3", the goods_logs row that the delete test removes.
		assertEquals("3", next.getStringExtra("goods_id"));
		ScorePurchasedActivity exchanged = follow(next, ScorePurchasedActivity.class, R.id.mallshop_goodsName);
		assertEquals("31907245", ((TextView) exchanged.findViewById(R.id.goods_code)).getText().toString());
	}

	@Test
	public void longPressDeletesAfterAsking() {
		MyCouponsActivity activity = open("1");
		ListView score = list(activity, 1);
		// The long-press listener is called directly for position 0, with a null view.
		score.getOnItemLongClickListener().onItemLongClick(score, null, 0, 0);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.sure_delete_activity),
				((TextView) dialog.getWindow().findViewById(R.id.alert_tv_message)).getText().toString());
		dialog.getWindow().findViewById(R.id.alert_btn_confirm).performClick();
		// After confirmation the row disappears once the server reply arrives, and goods_logs row
		// "3" is gone from the store.
		waitFor(() -> score.getAdapter().getCount() == 0);
		assertNull(StandInServer.store().find("goods_logs", "id", "3"));
		// Both pages had loaded before the delete. The request at index 2 is checked for user id
		// "1".
		assertEquals("1", StandInServer.requests().get(2).params.get("userid"));
	}

	@Test
	public void aUserWithoutGoodsSeesTheEmptyPages() {
		// User "2" has no goods. The cash list is GONE, the points page shows nogoods, and the
		// kefu view is hidden.
		MyCouponsActivity activity = open("2");
		assertEquals(View.GONE, list(activity, 0).getVisibility());
		assertEquals(View.VISIBLE, ((View) list(activity, 1).getParent()).findViewById(R.id.nogoods).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.kefu).getVisibility());
	}
}
