/*
 * Drives the prize delivery form from an empty submit to an accepted one, checking that each bad
 * field shows its hint and that no request is sent while the input is invalid. The test keeps the
 * row map returned by insert and reads it after submitting, so it expects the server's update of
 * that prize to show in it.
 */
package com.pridenix.ningxia.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import com.pridenix.ningxia.AppTestSupport;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.frame.FlyApplication;
import java.util.Map;
import org.junit.Test;
import org.robolectric.Robolectric;
import standin.StandInServer;
import standin.Store;

public class PurchaseGoodsActivityTest extends AppTestSupport {

	@Test
	public void submitsThePrizeDeliveryOnceTheFormIsValid() {
		// The logged-in user matches the prize row's userid of 1, so the form acts for the prize's
		// owner.
		FlyApplication.userId = "1";
		Map<String, Object> prize = StandInServer.store().insert("prizes_won",
				Store.map("id", "7", "userid", "1", "prize_name", "保温杯", "prize_state", "2"));
		// as my prizes opens it for a prize still waiting for its delivery details
		Intent intent = new Intent(FlyApplication.context, PurchaseGoodsActivity.class).putExtra("type", "3")
				.putExtra("goods_id", "7");
		// With type 3, the goods_id extra carries the prize row's id, 7, and not a shop goods id.
		PurchaseGoodsActivity activity = Robolectric.buildActivity(PurchaseGoodsActivity.class, intent).setup().get();
		View submit = activity.findViewById(R.id.payment);

		submit.performClick(); // nothing filled in
		// An empty submit shows the name and address hints together, so each field is checked
		// before the first failure stops the check.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.name_hint).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.address_hint).getVisibility());
		((EditText) activity.findViewById(R.id.user_name_ed)).setText("李华");
		((EditText) activity.findViewById(R.id.user_tel_ed)).setText("1380000");
		((EditText) activity.findViewById(R.id.user_address_ed)).setText("石嘴山市大武口区朝阳街5号");
		// Seven digits fail the phone check even though name and address are now filled in.
		submit.performClick(); // a short phone number
		assertEquals(View.VISIBLE, activity.findViewById(R.id.tel_hint).getVisibility());
		// Nothing reached the server after two invalid submits, so all of these checks run locally
		// before any request.
		assertTrue(StandInServer.requests().isEmpty());

		((EditText) activity.findViewById(R.id.user_tel_ed)).setText("13900000002");
		submit.performClick();
		// The submit is answered in the background, and the activity finishing is the sign that
		// the answer has arrived.
		waitFor(activity::isFinishing);
		assertEquals("4", prize.get("prize_state")); // 已提交
		assertEquals("13900000002", prize.get("mobile"));
		// The server stores the address under the key adress.
		assertEquals("石嘴山市大武口区朝阳街5号", prize.get("adress"));
		// The caller learns of the accepted delivery through the success extra of the result
		// intent.
		assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("success", false));
	}
}
