/*
 * Tests MyCollectionActivity, whose tab labels show per-type counts of the user's collections and
 * whose fragments list each type. It also tests RemoteImpl.add2DelCollect, which adds and removes
 * collections. open builds the screen and waits until a given tab's label shows its count, proving
 * the counts reply has been handled. list finds a page's ListView by walking the support fragment
 * manager for a fragment of the given class, and text renders one row and reads one TextView.
 * State is seeded in StandInServer's store and checked in the recorded requests and in the store
 * afterwards.
 */
package com.pridenix.ningxia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.pridenix.ningxia.AppTestSupport;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.activity.news.NewsDetailActivity;
import com.pridenix.ningxia.beans.NewsBean;
import com.pridenix.ningxia.downdata.imp.RemoteImpl;
import com.pridenix.ningxia.fragment.MyCollectionCateFragment;
import com.pridenix.ningxia.fragment.MyCollectionNewsFragment;
import com.pridenix.ningxia.frame.FlyApplication;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import standin.Store;
import standin.StandInServer;

public class MyCollectionActivityTest extends AppTestSupport {

	@Before
	public void signedIn() {
		FlyApplication.userId = "1";
	}

	private MyCollectionActivity open(int tab, String label) {
		// as the left menu's 我的收藏 opens it
		MyCollectionActivity activity = Robolectric.buildActivity(MyCollectionActivity.class,
				new Intent(FlyApplication.context, MyCollectionActivity.class)).setup().get();
		TextView text = (TextView) activity.findViewById(tab);
		waitFor(() -> label.equals(text.getText().toString()));
		return activity;
	}

	/**
	 * Every page's ListView shares the id my_collection_cate_listView, so the fragment class alone
	 * picks the list. The helper fails the test when no fragment of that class is attached.
	 */
	private static ListView list(MyCollectionActivity activity, Class<? extends Fragment> page) {
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (page.isInstance(f)) return (ListView) f.getView().findViewById(R.id.my_collection_cate_listView);
		}
		throw new AssertionError("no page " + page);
	}

	private static String text(ListView list, int position, int id) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheCountsAndEachTypesItemsAndDeletesOne() {
		StandInServer.store().insert("shops", Store.map("id", "8", "shop_name", "老街手抓羊肉", "shop_tel", "0951-6012345",
				"shop_intro", "三十年老店", "shop_img", "/upload/shop8.jpg"));
		// A type "2" collection of shop 8 makes the food tab read 美食(1). User 1's two stored news
		// collections give 新闻(2).
		StandInServer.store().insert("collections", Store.map("userid", "1", "type", "2", "item_id", "8",
				"col_time", "2024-05-04 12:00:00"));
		MyCollectionActivity activity = open(R.id.my_collection_news, "新闻(2)");
		assertEquals("美食(1)", ((TextView) activity.findViewById(R.id.my_collection_cate)).getText().toString());
		// The entertainment tab keeps its bare label 娱乐, with no count in brackets.
		assertEquals("娱乐", ((TextView) activity.findViewById(R.id.my_collection_entertainment)).getText().toString());

		// The food page is attached without any click, and its adapter arrives after its own load.
		ListView food = list(activity, MyCollectionCateFragment.class);
		waitFor(() -> food.getAdapter() != null);
		assertEquals("老街手抓羊肉", text(food, 0, R.id.my_collection_name));
		// The item date shows only the date part of col_time.
		assertEquals("2024-05-04", text(food, 0, R.id.my_collection_item_date));
		assertEquals("0951-6012345", text(food, 0, R.id.my_collection_item_tel));

		// Switching to the news tab attaches MyCollectionNewsFragment; its list is looked up again
		// once its adapter is set.
		activity.findViewById(R.id.my_collection_news).performClick();
		waitFor(() -> list(activity, MyCollectionNewsFragment.class).getAdapter() != null);
		ListView news = list(activity, MyCollectionNewsFragment.class);
		assertEquals(2, news.getAdapter().getCount());
		assertEquals("贺兰山岩画节开幕", text(news, 0, R.id.my_collection_item_new_title)); // newest collected first
		assertEquals("2024-05-03", text(news, 0, R.id.my_collection_item_new_time));

		news.getOnItemLongClickListener().onItemLongClick(news, null, 0, 0);
		((AlertDialog) ShadowDialog.getLatestDialog()).getWindow().findViewById(R.id.alert_btn_confirm).performClick();
		TextView newsTab = (TextView) activity.findViewById(R.id.my_collection_news);
		// The tab dropping to 新闻(1) shows the delete round trip finished.
		waitFor(() -> "新闻(1)".equals(newsTab.getText().toString()));
		assertEquals(1, news.getAdapter().getCount());
		// The delete is a por 501 GET with type "3", action "2" and the news id "2", and the store
		// must no longer hold that collection.
		StandInServer.Request delete = StandInServer.requests().stream().filter(r -> "501".equals(r.por)).findFirst().get();
		assertEquals("GET", delete.method);
		assertEquals("3", delete.params.get("type"));
		assertEquals("2", delete.params.get("action"));
		assertEquals("2", delete.params.get("id"));
		assertTrue(StandInServer.store().select("collections", "type", "3", "item_id", "2").isEmpty());

		// After the delete, row 0 is news id 1. Clicking it opens NewsDetailActivity with the bean
		// under NewsBean's canonical name, and the collection screen finishes itself.
		shadowOf(news).performItemClick(0);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("1", ((NewsBean) detail.getSerializableExtra(NewsBean.class.getCanonicalName())).getId());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void collectingFromADetailScreenAddsOnceAndNeedsAUser() throws Exception {
		StandInServer.store().insert("houses", Store.map("id", "3", "house_name", "金凤区两居室", "house_address", "北京中路",
				"house_price", "1800", "house_img", ""));
		// the call the detail screens make (SettleDownDetailsActivity: type 5)
		assertEquals(0, RemoteImpl.getInstance().add2DelCollect("1", (byte) 5, (byte) 1, "3").getCode());
		// Adding the same house a second time still returns code 0. The 安居(1) tab below shows that
		// only one collection was stored.
		assertEquals(0, RemoteImpl.getInstance().add2DelCollect("1", (byte) 5, (byte) 1, "3").getCode());
		open(R.id.my_collection_settle, "安居(1)");
		// The first recorded request, the first add, must have been sent as POST.
		assertEquals("POST", StandInServer.requests().get(0).method);

		// Action 2 removes the collection, so no type "5" rows remain.
		assertEquals(0, RemoteImpl.getInstance().add2DelCollect("1", (byte) 5, (byte) 2, "3").getCode());
		assertTrue(StandInServer.store().select("collections", "type", "5").isEmpty());
		assertNotEquals(0, RemoteImpl.getInstance().add2DelCollect("", (byte) 5, (byte) 1, "3").getCode()); // signed out
		assertNotEquals(0, RemoteImpl.getInstance().add2DelCollect("1", (byte) 5, (byte) 1, "99").getCode()); // no such house
		// Neither refused call may leave a type "5" row behind.
		assertTrue(StandInServer.store().select("collections", "type", "5").isEmpty());
	}
}
