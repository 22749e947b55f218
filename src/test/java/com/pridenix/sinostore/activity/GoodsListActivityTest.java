/*
 * Robolectric tests of goods lists: the mall home FirstActivity, and GoodsListActivity opened for
 * one type. Constants.SORT_POSITION is static and is carried between tests, so each test sets it
 * before opening. waitForList waits for the adapter count, and rows are read through
 * MallTestSupport.row.
 */
package com.pridenix.sinostore.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import com.pridenix.sinostore.R;
import com.pridenix.sinostore.system.Constants;
import org.junit.Test;
import standin.StandInServer;

public class GoodsListActivityTest extends MallTestSupport {

	private static ListView waitForList(GoodsListActivity activity, int count) {
		ListView list = (ListView) activity.findViewById(R.id.goods_list);
		waitFor(() -> list.getAdapter().getCount() == count);
		return list;
	}

	@Test
	public void mallHomeListsTheGoodsSortsThemAndOpensOne() {
		Constants.SORT_POSITION = 0;
		FirstActivity activity = open(FirstActivity.class, new Intent()); // home grid "商城"
		ListView list = waitForList(activity, 5); // on the shelf, newest first
		assertEquals("商城", text(activity, R.id.shop_title_text));
		assertEquals("灵武长枣", text(row(list, 0), R.id.goods_name));
		assertEquals("128元+200积分", text(row(list, 2), R.id.price));

		// Clearing the log makes request 0 the re-sort request, which sends sort 2 and leaves 2 in
		// SORT_POSITION.
		StandInServer.clearRequests();
		activity.findViewById(R.id.sort_price).performClick();
		waitFor(() -> "800积分".equals(text(row(list, 0), R.id.price)));
		assertEquals("2", StandInServer.requests().get(0).params.get("sort"));
		assertEquals(2, Constants.SORT_POSITION);

		// After the re-sort, row 1 is goods 6, so its id is passed to GoodsDetailActivity.
		shadowOf(list).performItemClick(1);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(GoodsDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("6", next.getStringExtra("goodsId"));
	}

	@Test
	public void bannerOpensOneTypeByBestSellers() {
		Constants.SORT_POSITION = 1;
		GoodsListActivity activity = open(GoodsListActivity.class,
				new Intent().putExtra("typeId", "1").putExtra("fromHomePage", false).putExtra("typeName", "宁夏特产"));
		ListView list = waitForList(activity, 4);
		assertEquals("宁夏特产", text(activity, R.id.shop_title_text));
		// A type list sends type_id from the intent; SORT_POSITION 1 orders the four goods of type
		// 1.
		assertEquals("1", StandInServer.requests().get(0).params.get("type_id"));
		assertEquals("灵武长枣", text(row(list, 0), R.id.goods_name));
		assertEquals("盐池滩羊肉二斤装", text(row(list, 3), R.id.goods_name));

		activity.findViewById(R.id.shop_base_but_right).performClick(); // "进入商城"
		assertEquals(FirstActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
