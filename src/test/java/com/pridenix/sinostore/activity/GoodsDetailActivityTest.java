/*
 * Robolectric tests of the goods detail screen for mall user 1001. openGoods waits until either
 * the buy bar or the off-the-shelf view shows. The tests then press favourite, buy, the
 * description tab and contact service. They check the requests StandInServer logged, its
 * mall_favourites and mall_orders tables, and the activities started. The store's goods set up the
 * cases: goods 1 starts as a favourite, 2 has a limit of two, 3 has none left and 4 is off the
 * shelf.
 */
package com.pridenix.sinostore.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import com.pridenix.ningxia.frame.FlyApplication;
import com.pridenix.sinostore.R;
import com.pridenix.sinostore.SinoStore;
import com.pridenix.sinostore.bean.GoodsDetailsVo;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import standin.StandInServer;
import standin.Store;

public class GoodsDetailActivityTest extends MallTestSupport {

	@Test
	public void showsTheGoodsAndTogglesTheFavourite() {
		GoodsDetailActivity activity = openGoods("1");
		assertEquals("中宁枸杞礼盒", text(activity, R.id.shop_goodsName));
		assertEquals("68元", text(activity, R.id.shop_goodsPrice));
		assertEquals("已收藏", text(activity, R.id.btn_collection));
		activity.findViewById(R.id.tv_goods_web).performClick(); // the description page
		// goods_info may not exist until the tab is tapped, so the wait checks for the view before
		// counting its children. The description request (por 103) goes to the mall host.
		waitFor(() -> activity.findViewById(R.id.goods_info) != null
				&& ((ViewGroup) activity.findViewById(R.id.goods_info)).getChildCount() > 0);
		assertEquals("mall.store.example", StandInServer.requests().stream().filter(r -> "103".equals(r.por)).findFirst().get().host);

		activity.findViewById(R.id.btn_collection).performClick();
		waitFor(() -> "收藏".equals(text(activity, R.id.btn_collection)));
		// Unfavouriting sends por 507 and deletes the row. A new screen must then read 收藏 from the
		// server, and tapping again restores the row.
		assertEquals("507", StandInServer.requests().get(StandInServer.requests().size() - 1).por);
		assertNull(StandInServer.store().find("mall_favourites", "user_id", "1001", "obj_id", "1"));

		GoodsDetailActivity again = openGoods("1");
		assertEquals("收藏", text(again, R.id.btn_collection));
		again.findViewById(R.id.btn_collection).performClick();
		waitFor(() -> "已收藏".equals(text(again, R.id.btn_collection)));
		assertNotNull(StandInServer.store().find("mall_favourites", "user_id", "1001", "obj_id", "1"));
	}

	@Test
	public void aRecreatedDescriptionAsksForTheSameGoods() {
		ActivityController<GoodsDetailActivity> controller = Robolectric.buildActivity(GoodsDetailActivity.class,
				new Intent(FlyApplication.context, GoodsDetailActivity.class).putExtra("goodsId", "2")).setup();
		waitFor(() -> controller.get().findViewById(R.id.goodsDetailBottom).getVisibility() == View.VISIBLE);
		controller.get().findViewById(R.id.tv_goods_web).performClick();
		waitFor(() -> StandInServer.requests().stream().anyMatch(r -> "103".equals(r.por)));
		// The log is cleared so the next check sees only requests from the recreated instance.
		StandInServer.clearRequests();
		controller.recreate(); // as after a turn of the screen
		waitFor(() -> StandInServer.requests().stream().anyMatch(r -> "103".equals(r.por)));
		// waitForBackground lets late requests arrive before every por 103 request is checked for
		// id 2 from the intent.
		waitForBackground();
		StandInServer.requests().stream().filter(r -> "103".equals(r.por)).forEach(r -> assertEquals("2", r.params.get("id")));
	}

	@Test
	public void buyingOpensTheOrderFormWithinTheRules() {
		GoodsDetailActivity activity = openGoods("1");
		activity.findViewById(R.id.btn_shopping).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(SubmitOrderFormActivity.class.getName(), next.getComponent().getClassName());
		// The order form receives the loaded goods as a serializable GoodsDetailsVo extra.
		assertEquals("1", ((GoodsDetailsVo) next.getSerializableExtra("goodsDetail")).id);

		activity = openGoods("3"); // none left
		activity.findViewById(R.id.btn_shopping).performClick();
		assertEquals("已卖完", toast());
		assertNull(shadowOf(activity).getNextStartedActivity());

		// One more order of goods 2 brings user 1001 to two, the limit, so buying only shows a
		// toast and starts nothing.
		StandInServer.store().table("mall_orders").add(Store.map("user_id", "1001", "goods_id", "2", "goods_nums", "1", "status", "2"));
		activity = openGoods("2"); // two bought of a limit of two
		activity.findViewById(R.id.btn_shopping).performClick();
		assertEquals("宝贝限购2件，您已经购买2件", toast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void goodsOffTheShelfShowItsViewAndSignedOutUsersAreSentToLogin() {
		GoodsDetailActivity activity = openGoods("4");
		assertEquals(View.VISIBLE, activity.findViewById(R.id.goods_down).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.rl_detail_layout).getVisibility());
		activity.findViewById(R.id.btn_GoToMall).performClick();
		assertEquals(FirstActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// initData with empty values leaves the mall signed out. Favourite then sends the Login
		// action and leaves the store unchanged.
		SinoStore.initData("", "", "", "", "0");
		activity = openGoods("1");
		activity.findViewById(R.id.btn_collection).performClick();
		assertEquals("com.pridenix.ningxia.Login", shadowOf(activity).getNextStartedActivity().getAction());
		assertNotNull(StandInServer.store().find("mall_favourites", "user_id", "1001", "obj_id", "1"));
	}

	@Test
	public void contactServiceBeforeTheGoodsLoadDoesNotCrash() {
		// Goods 999 is not in the store, so the details never load. Contact service must then
		// start nothing rather than fail.
		GoodsDetailActivity activity = open(GoodsDetailActivity.class, new Intent().putExtra("goodsId", "999"));
		waitFor(() -> "商品不存在".equals(toast()));
		activity.findViewById(R.id.shop_base_but_right).performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
