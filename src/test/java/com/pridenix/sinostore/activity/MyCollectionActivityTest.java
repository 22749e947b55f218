/*
 * Robolectric test of the favourites list. Two goods are favourited on their detail screens, then
 * MyCollectionActivity is reached from the mall menu. Its first start sends the Login action,
 * after which the test signs in and resumes the list. Removing a favourite is checked by resuming
 * the list again.
 */
package com.pridenix.sinostore.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import com.pridenix.sinostore.R;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MyCollectionActivityTest extends MallTestSupport {

	/**
	 * Taps the favourite button and waits until the label reads after, which shows that the
	 * server's reply was handled.
	 */
	private static void toggleFavourite(GoodsDetailActivity detail, String after) {
		detail.findViewById(R.id.btn_collection).performClick();
		waitFor(() -> after.equals(text(detail, R.id.btn_collection)));
	}

	@Test
	public void listsTheGoodsFavouritedInTheirDetailUntilOneIsRemoved() {
		toggleFavourite(openGoods("2"), "已收藏");
		toggleFavourite(openGoods("3"), "已收藏");

		MainActivity menu = open(MainActivity.class, new Intent()); // the menu starts the mall with no user
		menu.findViewById(R.id.btnMyCollections).performClick();
		Intent intent = shadowOf(menu).getNextStartedActivity();
		ActivityController<MyCollectionActivity> controller = Robolectric.buildActivity(MyCollectionActivity.class, intent).setup();
		MyCollectionActivity activity = controller.get();
		assertEquals("com.pridenix.ningxia.Login", shadowOf(activity).getNextStartedActivity().getAction());
		signIn(); // as Login hands the user to the mall, then back to the list
		controller.pause().resume();
		ListView list = (ListView) activity.findViewById(R.id.list);
		waitFor(() -> list.getAdapter().getCount() == 3); // newest first, with the one favourited before
		assertEquals("贺兰山东麓干红", text(row(list, 0), R.id.goods_name));
		assertEquals("盐池滩羊肉二斤装", text(row(list, 1), R.id.goods_name));

		// Row 0, the newest favourite, passes its goods id. A new detail screen for that id then
		// removes the favourite.
		list.performItemClick(row(list, 0), 0, 0);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
		toggleFavourite(openGoods(detail.getStringExtra("goodsId")), "收藏");
		// Resuming reloads the list, which must drop to two, with the remaining newer favourite
		// now at row 0.
		controller.pause().resume();
		waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals("盐池滩羊肉二斤装", text(row(list, 0), R.id.goods_name));
	}
}
