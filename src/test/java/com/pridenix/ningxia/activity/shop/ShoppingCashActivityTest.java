/*
 * Tests the cash shop page: loading a goods item by id, paying for it through MobileSecurePayer,
 * and sending goods that must be posted to the consignee form first. A payment ends in an answer
 * dialog whose text tells paid from unpaid. The payer's result status is static and outlives a
 * test, so the test that sets it puts it back to null in a finally block. Assertions read the
 * goods_logs rows and the request list kept by StandInServer.
 */
package com.pridenix.ningxia.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import com.pridenix.ningxia.AppTestSupport;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.frame.FlyApplication;
import com.tianxia.lib.baseworld.alipay.MobileSecurePayer;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import standin.StandInServer;

public class ShoppingCashActivityTest extends AppTestSupport {

	@Before
	public void loggedIn() {
		// Any user id that is not empty counts as logged in, and 1 matches the users row the store
		// knows.
		FlyApplication.userId = "1";
	}

	private ShoppingCashActivity open(String goodsId) {
		// as a cash goods in the shop's grid opens it
		Intent intent = new Intent(FlyApplication.context, ShoppingCashActivity.class).putExtra("goods_id", goodsId);
		ShoppingCashActivity activity = Robolectric.buildActivity(ShoppingCashActivity.class, intent).setup().get();
		TextView name = (TextView) activity.findViewById(R.id.mallshop_goodsName);
		// The goods details load in the background, so a click before the name appears would act
		// on an empty page.
		waitFor(() -> name.length() > 0);
		return activity;
	}

	/** Waits for the payment's answer dialog with this text. */
	private static void waitForPayDialog(String message) {
		waitFor(() -> {
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			// String.valueOf turns a missing message into the text "null" instead of throwing, so
			// an unset dialog just keeps the wait going.
			return dialog != null && message.equals(String.valueOf(shadowOf(dialog).getMessage()));
		});
	}

	@Test
	public void buyingGivesAnOrderThatShowsTheCodeOnlyWhenPaid() {
		ShoppingCashActivity activity = open("1");
		assertEquals("影城双人观影券", ((TextView) activity.findViewById(R.id.mallshop_goodsName)).getText().toString());
		Button button = (Button) activity.findViewById(R.id.goods_code);
		String label = button.getText().toString();
		button.performClick(); // the payment answers unpaid
		waitForPayDialog(activity.getString(R.string.pay_fail));
		// An unpaid order leaves the button label unchanged, because the goods code is only shown
		// once payment succeeds.
		assertEquals(label, button.getText().toString());
		// The order row exists even though payment failed, so the order is placed before the
		// payment is made and stays marked paid 0.
		Map<String, Object> order = StandInServer.store().find("goods_logs", "goods_id", "1", "paid", "0");
		assertEquals("1", order.get("userid"));

		// With status 9000 set, the next payment gives the success dialog instead of the default
		// failure.
		MobileSecurePayer.setResultStatus("9000");
		// The finally block restores the unpaid default even if an assertion fails, so later tests
		// start from the same payer state.
		try {
			button.performClick();
			waitForPayDialog(activity.getString(R.string.pay_success));
			// The paid order is found by its id, 5, which is a different row from the unpaid one
			// above.
			Map<String, Object> paid = StandInServer.store().find("goods_logs", "goods_id", "1", "id", "5");
			// After payment the button shows that order's goods_code in place of its label.
			assertEquals(paid.get("goods_code"), button.getText().toString());
		} finally {
			MobileSecurePayer.setResultStatus(null);
		}
	}

	@Test
	public void buyingGoodsThatFailedToLoadOrdersNothing() {
		// Goods 99 is not in the store, so open() cannot be used: its wait for a goods name would
		// never end.
		Intent intent = new Intent(FlyApplication.context, ShoppingCashActivity.class).putExtra("goods_id", "99");
		ShoppingCashActivity activity = Robolectric.buildActivity(ShoppingCashActivity.class, intent).setup().get();
		waitFor(() -> "商品不存在".equals(ShadowToast.getTextOfLatestToast()));
		activity.findViewById(R.id.goods_code).performClick();
		// Waiting for background work lets any request the click might have queued reach the
		// server before the counts are checked.
		waitForBackground();
		assertNull(shadowOf(activity).getNextStartedActivity());
		// No request with por 802 means that no order was attempted for goods that never loaded.
		assertEquals(0, StandInServer.requests().stream().filter(r -> "802".equals(r.por)).count());
	}

	@Test
	public void postedGoodsAreOrderedFromTheConsigneeForm() {
		ShoppingCashActivity activity = open("2");
		// Goods 2 has to be posted, so the click opens the consignee form instead of starting a
		// payment.
		activity.findViewById(R.id.goods_code).performClick();
		Intent form = shadowOf(activity).getNextStartedActivity();
		assertEquals(PurchaseGoodsActivity.class.getName(), form.getComponent().getClassName());

		// The form is built from the exact intent the cash page started, so it gets the same
		// extras the app would pass.
		PurchaseGoodsActivity purchase = Robolectric.buildActivity(PurchaseGoodsActivity.class, form).setup().get();
		((EditText) purchase.findViewById(R.id.user_name_ed)).setText("王小明");
		((EditText) purchase.findViewById(R.id.user_tel_ed)).setText("13800000001");
		((EditText) purchase.findViewById(R.id.user_address_ed)).setText("银川市金凤区北京中路2号");
		((EditText) purchase.findViewById(R.id.user_remark_ed)).setText("周末送货");
		purchase.findViewById(R.id.payment).performClick();
		// The payment now starts from the form, and with the payer's default status it is answered
		// as unpaid.
		waitForPayDialog(purchase.getString(R.string.pay_fail));
		// The order helper comes from ShoppingScoreActivityTest and picks the first 802 request.
		StandInServer.Request request = ShoppingScoreActivityTest.order();
		// The goods description is sent under the parameter name conten.
		assertEquals("中宁头茬枸杞500克，包邮到家。", request.params.get("conten"));
		Map<String, Object> order = StandInServer.store().find("goods_logs", "goods_id", "2", "paid", "0");
		// The remark and phone typed in the form reach the unpaid order row as remark and number.
		assertEquals("周末送货", order.get("remark"));
		assertEquals("13800000001", order.get("number"));
	}
}
