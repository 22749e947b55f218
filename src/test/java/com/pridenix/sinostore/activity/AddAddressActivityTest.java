/*
 * Robolectric tests of the path from PrizeAddress's new-address button: the area picker
 * SelAddressActivity, then AddAddressActivity. save fills three fields, sleeps past the button's
 * tap guard and taps 保存. The form checks its fields locally before any request and stores the row
 * through StandInServer. The tests read toasts, the addresses table and the list back in
 * PrizeAddress.
 */
package com.pridenix.sinostore.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import com.pridenix.ningxia.frame.FlyApplication;
import com.pridenix.ningxia.utils.SharedPreferenceUtil;
import com.pridenix.shakeprize.activity.address.PrizeAddress;
import com.pridenix.sinostore.R;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import standin.StandInServer;
import standin.Store;

public class AddAddressActivityTest extends MallTestSupport {

	@Before
	public void signedInToShake() {
		SharedPreferenceUtil.saveString(FlyApplication.context, "userCenterId", "1001");
	}

	/** Fills the form and taps 保存 (the button ignores taps closer than 0.8 s). */
	private static void save(AddAddressActivity form, String name, String phone, String detail) throws InterruptedException {
		((EditText) form.findViewById(R.id.customerName)).setText(name);
		((EditText) form.findViewById(R.id.phoneNum)).setText(phone);
		((EditText) form.findViewById(R.id.specificAddress)).setText(detail);
		// 850 ms is just over the 0.8 s guard, so each save counts as a new tap. Without the
		// sleep, a second save in the same test would be ignored.
		Thread.sleep(850);
		form.findViewById(R.id.shop_base_but_right).performClick();
	}

	@Test
	public void aNewAddressFromPrizeAddressIsSavedAndListed() throws InterruptedException {
		ActivityController<PrizeAddress> controller = Robolectric.buildActivity(PrizeAddress.class,
				new Intent(FlyApplication.context, PrizeAddress.class).putExtra("userprizeId", 1).putExtra("mode", 2)).setup();
		PrizeAddress addresses = controller.get();
		ListView list = (ListView) addresses.findViewById(R.id.shakePrizeAddressList);
		waitFor(() -> list.getAdapter().getCount() == 2);

		addresses.findViewById(R.id.title_but_right).performClick(); // 新建地址
		Intent pick = shadowOf(addresses).getNextStartedActivity();
		// The target is read through resolveActivity, which resolves the intent even when it
		// carries no explicit component.
		assertEquals(SelAddressActivity.class.getName(),
				addresses.getPackageManager().resolveActivity(pick, 0).activityInfo.name);
		SelAddressActivity picker = open(SelAddressActivity.class, pick);
		ListView areas = (ListView) picker.findViewById(R.id.shop_area_list);
		assertEquals("银川市", areas.getAdapter().getItem(0));
		// Position 2 of the city list (吴忠市) shows its districts in the same screen. Position 3
		// there finishes the picker and starts the form with the joined area text.
		areas.performItemClick(null, 2, 2);
		assertEquals("吴忠市", text(picker, R.id.shop_title_text));
		areas.performItemClick(null, 3, 3);
		assertTrue(picker.isFinishing());

		AddAddressActivity form = open(AddAddressActivity.class, shadowOf(picker).getNextStartedActivity());
		assertEquals("宁夏吴忠市同心县", text(form, R.id.address));
		save(form, "李华", "13912345678", "南关街12号");
		waitFor(form::isFinishing);
		assertEquals("添加成功", toast());
		Map<String, Object> row = StandInServer.store().find("addresses", "connect_name", "李华");
		// The saved row gets the user centre id, the mall's proIden and is_default 0, with area
		// and detail stored apart.
		assertEquals("1001 XN01_NXTV_HGQ 宁夏吴忠市同心县 南关街12号 13912345678 0", row.get("user_id") + " " + row.get("proIden")
				+ " " + row.get("area") + " " + row.get("address") + " " + row.get("connect_tel") + " " + row.get("is_default"));

		// pause then resume makes PrizeAddress reload, and the new address appears as the third
		// row.
		controller.pause().resume(); // back in the list
		waitFor(() -> list.getAdapter().getCount() == 3);
		assertEquals("李华", text(row(list, 2), R.id.tvRecipientName));
	}

	@Test
	public void invalidFieldsAreNotSentAndTheLimitIsTold() throws InterruptedException {
		AddAddressActivity form = open(AddAddressActivity.class, new Intent().putExtra("address", "宁夏银川市兴庆区"));
		// Each bad field gets its own toast, checked in turn: empty detail, a digit in the name, a
		// seven-digit phone. None of them sends a por 5002 request.
		save(form, "李华", "13912345678", "");
		assertEquals("请输入详细地址", toast());
		save(form, "李华1", "13912345678", "南关街12号");
		assertEquals("姓名只能由中文或英文字母组成", toast());
		save(form, "李华", "1391234", "南关街12号");
		assertEquals("请输入正确的手机号码", toast());
		assertTrue(StandInServer.requests().stream().noneMatch(r -> "5002".equals(r.por)));

		for (int i = 0; i < 3; i++) { // 1001 holds two: now five, the most
			StandInServer.store().insert("addresses", Store.map("user_id", "1001", "proIden", "XN01_NXTV_HGQ", "area", "宁夏中卫市沙坡头区",
					"address", "文昌路" + i + "号", "connect_name", "张明", "connect_tel", "13800000001", "is_default", "0"));
		}
		// With five addresses stored, the save is refused with the limit toast. The form stays
		// open and the count stays at five.
		save(form, "李华", "13912345678", "南关街12号");
		waitFor(() -> "收货地址已达上限".equals(toast()));
		assertFalse(form.isFinishing());
		assertEquals(5, StandInServer.store().select("addresses", "user_id", "1001").size());
	}
}
