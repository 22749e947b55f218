/*
 * Tests BusinessDetailActivity, a shop's detail screen, opened with the shopId, shopName and
 * typeId extras the shop list sends. The first test checks the shop row, its event text, the
 * comments newest first, and the phone button's dial intent. It also checks that an existing
 * collection shows as a checked box without sending a new por 501 request. The second test checks
 * that, for an unknown shop, the server's message appears as a toast.
 */
package com.pridenix.ningxia.activity.amusement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.TextView;
import com.ab.view.pullview.AbPullListView;
import com.pridenix.ningxia.AppTestSupport;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.frame.FlyApplication;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import standin.StandInServer;
import standin.Store;

public class BusinessDetailActivityTest extends AppTestSupport {

	private BusinessDetailActivity open(String shopId, String name) {
		// as the shop list opens it
		Intent intent = new Intent(FlyApplication.context, BusinessDetailActivity.class).putExtra("shopId", shopId)
				.putExtra("shopName", name).putExtra("typeId", "2");
		return Robolectric.buildActivity(BusinessDetailActivity.class, intent).setup().get();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheShopItsEventAndCommentsNewestFirst() {
		FlyApplication.userId = "1";
		StandInServer.store().insert("collections", Store.map("userid", "1", "type", "2", "item_id", "1"));
		BusinessDetailActivity activity = open("1", "老城清真羊肉馆");
		AbPullListView list = (AbPullListView) activity.findViewById(R.id.business_comments);
		CheckBox collect = (CheckBox) activity.findViewById(R.id.setledown_collect);
		waitFor(() -> list.getAdapter().getCount() == 5 && collect.isChecked()); // pull header, shop, 2 comments, footer
		ListAdapter adapter = list.getAdapter();
		// All rows come from one adapter: position 1 is the shop, and positions 2 and 3 are the
		// comments.
		View shop = adapter.getView(1, null, list);
		assertEquals("营业时间：\t10:00-22:00", text(shop, R.id.business_time));
		assertEquals("地址：兴庆区鼓楼北街12号", text(shop, R.id.business_address));
		assertEquals("六月在沙湖举办的露天音乐节，凭验证码入场。", text(shop, R.id.action_disc));
		assertEquals("银川小李", text(adapter.getView(2, null, list), R.id.comment_nick));
		assertEquals("羊肉很鲜，分量足。", text(adapter.getView(3, null, list), R.id.comment_content));
		assertTrue(StandInServer.requests().stream().noneMatch(r -> "501".equals(r.por))); // shown, not re-sent

		// The phone button starts ACTION_DIAL with a tel: URI; that only prefills the dialer and
		// needs no call permission.
		activity.findViewById(R.id.setledown_phone_play).performClick();
		Intent dial = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:0951-6010001", dial.getDataString());
	}

	@Test
	public void anUnknownShopShowsTheServersMessage() {
		FlyApplication.userId = "";
		open("99", "");
		// Shop 99 is absent from the store, so the screen must toast the server's message 商家不存在.
		waitFor(() -> "商家不存在".equals(ShadowToast.getTextOfLatestToast()));
	}
}
