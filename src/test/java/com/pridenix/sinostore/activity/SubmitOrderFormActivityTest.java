package com.pridenix.sinostore.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.pridenix.sinostore.R;
import java.util.Map;
import org.junit.Test;
import standin.StandInServer;

public class SubmitOrderFormActivityTest extends MallTestSupport {

	/** The order form as goods detail's "buy" opens it. */
	private static SubmitOrderFormActivity orderForm(String goodsId) {
		GoodsDetailActivity detail = openGoods(goodsId);
		detail.findViewById(R.id.btn_shopping).performClick();
		// Opens the form with the exact intent the detail page started, so it gets the extras the
		// app passes.
		return open(SubmitOrderFormActivity.class, shadowOf(detail).getNextStartedActivity());
	}

	@Test
	public void submitsAnUnpaidOrderAndGoesToPay() {
		SubmitOrderFormActivity activity = orderForm("1");
		assertEquals("中宁枸杞礼盒", text(activity, R.id.shop_goodsName));
		assertEquals("运费：8元", text(activity, R.id.freight));
		waitFor(() -> text(activity, R.id.tv_draw_type).equals("快递：张明 13800000001\n宁夏银川市金凤区宁安大街100号")); // the default address
		// Cleared here so that requests().get(0) below is the submit, not the loads made when the
		// form opened.
		StandInServer.clearRequests();
		activity.findViewById(R.id.btn_submit).performClick();
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

		StandInServer.Request request = StandInServer.requests().get(0);
		assertEquals("202", request.por);
		// This courier order is sent with draw_type 2.
		assertEquals("2", request.params.get("draw_type"));
		// Index 5 is the new row, appended after the five orders the store starts with.
		Map<String, Object> order = StandInServer.store().table("mall_orders").get(5); // the new one
		assertEquals("1001", order.get("user_id"));
		assertEquals("1", order.get("status"));
		assertEquals("68", order.get("cash_pay_total"));
		assertEquals("宁安大街100号", order.get("address"));
		// Goods 1's stock is already lowered at submit, before any payment.
		assertEquals("19", StandInServer.store().find("mall_goods", "id", "1").get("nums"));

		Intent pay = shadowOf(activity).getNextStartedActivity();
		assertEquals(PayforActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(order.get("order_num"), pay.getStringExtra("orderNum"));
		// payType 1 goes with this cash order; the points order below gets 2.
		assertEquals(1, pay.getIntExtra("payType", 0));
		PayforActivity payfor = open(PayforActivity.class, pay);
		payfor.findViewById(R.id.btn_pay).performClick(); // billing stand-in: unpaid
		assertEquals("支付未完成，可在我的商城中继续支付", toast());
		// The order stays at status 1 when payment does not complete.
		assertEquals("1", order.get("status"));
	}

	@Test
	public void pointsGoodsPickedUpArePaidInPointsAndTheServerStopsWhatIsGone() {
		SubmitOrderFormActivity activity = orderForm("2");
		// Goods 2 shows its pick-up address at once, with no wait for an address load.
		assertEquals("自提：银川市兴庆区解放西街18号", text(activity, R.id.tv_draw_type));
		activity.findViewById(R.id.btn_submit).performClick();
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		assertEquals(2, shadowOf(activity).getNextStartedActivity().getIntExtra("payType", 0));

		SubmitOrderFormActivity late = orderForm("1");
		waitFor(() -> text(late, R.id.tv_draw_type).startsWith("快递：张明"));
		StandInServer.store().find("mall_goods", "id", "1").put("nums", "0"); // sold out meanwhile
		late.findViewById(R.id.btn_submit).performClick();
		waitFor(() -> "商品已卖完".equals(toast()));
		assertNull(shadowOf(late).getNextStartedActivity());
		// Six rows: the points order added one to the starting five, and the refused submit added
		// none.
		assertEquals(6, StandInServer.store().table("mall_orders").size());
	}

	@Test
	public void aCourierOrderNeedsAnAddressWhichTheFormSendsToBeMade() {
		// With no addresses left, the courier form has no default address, so it shows the prompt
		// to add one.
		StandInServer.store().table("addresses").clear();
		SubmitOrderFormActivity activity = orderForm("1");
		waitFor(() -> text(activity, R.id.tv_draw_type).equals("快递：请添加收货地址"));
		activity.findViewById(R.id.btn_submit).performClick();
		waitFor(() -> "请添加收货地址".equals(toast()));
		assertNull(shadowOf(activity).getNextStartedActivity());
		// Still the starting five rows: the submit without an address never reaches an order.
		assertEquals(5, StandInServer.store().table("mall_orders").size());

		activity.findViewById(R.id.tv_draw_type).performClick(); // 新建地址: the region picker, then the address form
		assertEquals(SelAddressActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
