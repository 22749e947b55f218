package com.pridenix.sinostore.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import com.pridenix.sinostore.R;
import java.util.Map;
import org.junit.Test;
import standin.StandInServer;
import standin.Store;

public class SecondKillActivityTest extends MallTestSupport {

	@Test
	public void listsTheRoundsGoodsAndOpensOne() {
		// as a home banner of type 10 opens it
		SecondKillActivity activity = open(SecondKillActivity.class, new Intent().putExtra("id", "1").putExtra("activityId", "5"));
		ListView list = (ListView) activity.findViewById(R.id.list);
		waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals("秒杀价9.9元", text(row(list, 0), R.id.tv_secondkill_price));
		assertEquals("原价39元", text(row(list, 0), R.id.tv_goods_price));
		// The sold-out mark of a row still in stock is INVISIBLE, not GONE, so its space stays in
		// the row.
		assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.iv_sold_out).getVisibility());
		assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.iv_sold_out).getVisibility());

		shadowOf(list).performItemClick(0);
		// Clicking row 0 opens goods 5, the goods the other two tests grab.
		assertEquals("5", shadowOf(activity).getNextStartedActivity().getStringExtra("goodsId"));
	}

	@Test
	public void grabsOneAndOrdersItAtTheSeckillPrice() {
		GoodsDetailActivity detail = openGoods("5");
		// The detail page shows both prices in one text, separated by two spaces.
		assertEquals("秒杀价9.9元  原价39元", text(detail, R.id.shop_goodsPrice));
		detail.findViewById(R.id.btn_shopping).performClick();
		waitFor(() -> "抢购成功，请在15分钟内付款".equals(toast()));
		assertEquals("604", StandInServer.requests().get(StandInServer.requests().size() - 1).por);
		// Goods 5 drops from 3, the count the sold-out test restores, to 2: the grab itself takes
		// the stock, before any order is made.
		assertEquals("2", StandInServer.store().find("mall_goods", "id", "5").get("nums"));
		// The started form is read only after later(2). The sold-out test makes the same wait
		// before asserting that nothing was started.
		later(2);
		Intent form = shadowOf(detail).getNextStartedActivity();
		assertEquals(SubmitOrderFormActivity.class.getName(), form.getComponent().getClassName());

		SubmitOrderFormActivity order = open(SubmitOrderFormActivity.class, form);
		assertEquals("秒杀价9.9元", text(order, R.id.shop_goodsPrice));
		waitFor(() -> text(order, R.id.tv_draw_type).startsWith("快递：张明")); // sent by courier to the default address
		order.findViewById(R.id.btn_submit).performClick();
		waitFor(() -> shadowOf(order).peekNextStartedActivity() != null);
		// Index 5 is the sixth row, the order this submit added after the five the store starts
		// with.
		Map<String, Object> row = StandInServer.store().table("mall_orders").get(5);
		assertEquals("9.9", row.get("cash_pay"));
		// Ordering marks the user's grant for this goods as used.
		assertEquals("1", StandInServer.store().find("mall_seckill_grants", "user_id", "1001").get("used"));
	}

	@Test
	public void soldOutAndOverTheLimitAnswers() {
		GoodsDetailActivity detail = openGoods("5");
		StandInServer.store().find("mall_goods", "id", "5").put("nums", "0"); // the last one went meanwhile
		detail.findViewById(R.id.btn_shopping).performClick();
		waitFor(() -> "被秒光了...\n去看看其他商品吧".equals(toast()));

		StandInServer.store().find("mall_goods", "id", "5").put("nums", "3");
		detail = openGoods("5");
		// A used grant for user 1001 on goods 5 makes the next grab exceed the limit, even with 3
		// in stock.
		StandInServer.store().insert("mall_seckill_grants", Store.map("user_id", "1001", "goods_id", "5", "used", "1"));
		detail.findViewById(R.id.btn_shopping).performClick();
		waitFor(() -> "超出限购了\n你不能买这么多啊亲".equals(toast()));
		later(2);
		assertNull(shadowOf(detail).getNextStartedActivity());
	}
}
