/*
 * Tests exchanging points for shop goods: a code item exchanged straight from its page, a posted
 * item exchanged through the consignee form, and the refusal when points run short. The score
 * preference and the server's users row are set separately. This shows the page first compares the
 * price with the local score and then obeys the server when the two disagree. Orders are counted
 * as requests with por 802, and the points left travel back to the caller in a score extra.
 */
package com.pridenix.ningxia.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import com.pridenix.ningxia.AppTestSupport;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.fragment.ShoppingGoodsFragment;
import com.pridenix.ningxia.frame.FlyApplication;
import com.pridenix.ningxia.utils.SharedPreferenceUtil;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import standin.StandInServer;

public class ShoppingScoreActivityTest extends AppTestSupport {

	@Before
	public void loggedIn() {
		FlyApplication.userId = "1";
		// The page compares the price with this local score before it sends anything, so 120 is
		// enough for every exchange below.
		SharedPreferenceUtil.saveString(FlyApplication.context, "score", "120");
	}

	private ShoppingScoreActivity open(String goodsId) {
		// as a points goods in the shop's grid opens it
		Intent intent = new Intent(FlyApplication.context, ShoppingScoreActivity.class).putExtra("goods_id", goodsId);
		ShoppingScoreActivity activity = Robolectric.buildActivity(ShoppingScoreActivity.class, intent).setup().get();
		TextView name = (TextView) activity.findViewById(R.id.mallshop_goodsName);
		waitFor(() -> name.length() > 0);
		return activity;
	}

	/**
	 * This helper is package-private because ShoppingCashActivityTest reuses it. get() throws if
	 * no 802 request was sent, which fails the test.
	 */
	static StandInServer.Request order() {
		return StandInServer.requests().stream().filter(r -> "802".equals(r.por)).findFirst().get();
	}

	private static long orders() {
		return StandInServer.requests().stream().filter(r -> "802".equals(r.por)).count();
	}

	/**
	 * String.valueOf reads the stored score as text whatever type the row holds, so it compares
	 * directly with "20" or "40".
	 */
	private static String userScore() {
		return String.valueOf(StandInServer.store().find("users", "id", "1").get("score"));
	}

	@Test
	public void exchangesPointsForACode() {
		ShoppingScoreActivity activity = open("3");
		assertEquals("十元话费券", ((TextView) activity.findViewById(R.id.mallshop_goodsName)).getText().toString());
		assertEquals("2024-05-01至2030-12-31",
				((TextView) activity.findViewById(R.id.mallshop_goods_date)).getText().toString());
		assertEquals("凭券码在营业厅充值十元话费。", ((TextView) activity.findViewById(R.id.goods_content)).getText().toString());

		Button button = (Button) activity.findViewById(R.id.goods_code);
		String label = button.getText().toString();
		button.performClick();
		// The code arrives in the background, so the wait ends when the button text stops being
		// the original label.
		waitFor(() -> !button.getText().toString().equals(label));
		// The new log row for user 1 and goods 3 has id 4, and its goods_code is what the button
		// now shows.
		Map<String, Object> log = StandInServer.store().find("goods_logs", "userid", "1", "goods_id", "3", "id", "4");
		assertEquals(log.get("goods_code"), button.getText().toString());
		// Going from 120 to 20 means goods 3 costs 100 points.
		assertEquals("20", userScore());

		// The back key is handled with a null event, so the handler must not read the event to set
		// its result.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, null); // the shop is given the points left
		assertEquals("20", shadowOf(activity).getResultIntent().getStringExtra("score"));
	}

	@Test
	public void notEnoughPointsShowsTheDialog() {
		// A local score of 30 is below the 100 that goods 3 costs, so the page refuses without
		// asking the server.
		SharedPreferenceUtil.saveString(FlyApplication.context, "score", "30");
		open("3").findViewById(R.id.goods_code).performClick(); // known here: no request
		// The refusal dialog is a ShoppingGoodsFragment.
		assertTrue(ShadowDialog.getLatestDialog() instanceof ShoppingGoodsFragment);
		assertEquals(0, orders());

		// Resetting the dialogs ensures the next instanceof check cannot match the dialog from the
		// first half.
		ShadowDialog.reset();
		SharedPreferenceUtil.saveString(FlyApplication.context, "score", "120");
		StandInServer.store().find("users", "id", "1").put("score", "30"); // spent elsewhere: the server says 3
		open("3").findViewById(R.id.goods_code).performClick();
		// This time the dialog only appears after the server's answer, hence the wait.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof ShoppingGoodsFragment);
		assertEquals("30", userScore());
		// The server kept its score of 30 and made no log row, so nothing was charged.
		assertEquals(null, StandInServer.store().find("goods_logs", "goods_id", "3", "id", "4"));
	}

	@Test
	public void postedGoodsAreExchangedThroughTheConsigneeForm() {
		// Goods 4 has to be posted, so the click opens the consignee form.
		ShoppingScoreActivity activity = open("4");
		activity.findViewById(R.id.goods_code).performClick();
		Intent form = shadowOf(activity).getNextStartedActivity();
		assertEquals(PurchaseGoodsActivity.class.getName(), form.getComponent().getClassName());
		// Type 2 together with type2 1 opens the form in its points-exchange mode.
		assertEquals("2", form.getStringExtra("type"));
		assertEquals("1", form.getStringExtra("type2"));

		PurchaseGoodsActivity purchase = Robolectric.buildActivity(PurchaseGoodsActivity.class, form).setup().get();
		Button pay = (Button) purchase.findViewById(R.id.payment);
		// In this mode the submit button reads sure_to_exchange instead of a pay label.
		assertEquals(purchase.getString(R.string.sure_to_exchange), pay.getText().toString());
		((EditText) purchase.findViewById(R.id.user_name_ed)).setText("王小明");
		((EditText) purchase.findViewById(R.id.user_tel_ed)).setText("13800000001");
		((EditText) purchase.findViewById(R.id.user_address_ed)).setText("银川市金凤区北京中路2号");
		pay.performClick();
		// The wait ends once the newest dialog holds the alert_tv_message view, which is the
		// custom result dialog.
		waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.alert_tv_message) != null);
		AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(purchase.getString(R.string.exchange_success),
				((TextView) done.getWindow().findViewById(R.id.alert_tv_message)).getText().toString());
		// Going from 120 to 40 means goods 4 costs 80 points.
		assertEquals("40", userScore());
		assertEquals(1, orders());
		// The address goes out as a request parameter, and the name ends up in the goods_logs row
		// as user_name.
		assertEquals("银川市金凤区北京中路2号", order().params.get("address"));
		assertEquals("王小明", StandInServer.store().find("goods_logs", "goods_id", "4").get("user_name"));

		done.getWindow().findViewById(R.id.alert_btn_confirm).performClick();
		// Confirming the result dialog finishes the form with result code 1 and the 40 points
		// left.
		assertEquals(1, shadowOf(purchase).getResultCode());
		assertEquals("40", shadowOf(purchase).getResultIntent().getStringExtra("score"));
	}
}
