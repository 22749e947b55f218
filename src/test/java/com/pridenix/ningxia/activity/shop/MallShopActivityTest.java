/*
 * Robolectric tests for MallShopActivity, a pager with two goods grids: page 0 for cash goods and
 * page 1 for points goods. The shop also shows the user's points and sign-in days. grid reaches
 * each GridView through the pager's children, and cellText builds a cell to read its text. open
 * waits until both grids have goods. The tests check the first page request and the grid contents,
 * that tapping a points good opens ShoppingScoreActivity, the notice when no next page exists, and
 * that a guest is sent to Login.
 */
package com.pridenix.ningxia.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;
import com.pridenix.ningxia.AppTestSupport;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.activity.vip.Login;
import com.pridenix.ningxia.frame.FlyApplication;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import standin.StandInServer;

public class MallShopActivityTest extends AppTestSupport {

	/** The goods grid of page 0 (cash) or 1 (points). */
	static GridView grid(MallShopActivity activity, int page) {
		ViewGroup pager = (ViewGroup) activity.findViewById(R.id.goods_vpager);
		// In the goods_grid container, child 1 is the GridView. Child 2 is the next-page control
		// that the first test clicks.
		return (GridView) ((ViewGroup) pager.getChildAt(page).findViewById(R.id.goods_grid)).getChildAt(1);
	}

	static String cellText(GridView grid, int position, int id) {
		// Each call builds a fresh cell view with a null convertView.
		View cell = grid.getAdapter().getView(position, null, grid);
		return ((TextView) cell.findViewById(id)).getText().toString();
	}

	private MallShopActivity open() {
		// as the left menu's item shopping_mall opens it
		Intent intent = new Intent(FlyApplication.context, MallShopActivity.class);
		MallShopActivity activity = Robolectric.buildActivity(MallShopActivity.class, intent).setup().get();
		// Both pages load separately, so the wait needs rows in each grid.
		waitFor(() -> grid(activity, 0).getCount() > 0 && grid(activity, 1).getCount() > 0);
		return activity;
	}

	@Test
	public void listsCashAndScoreGoodsWithThePointsAndOpensOne() {
		FlyApplication.userId = "1";
		// The user row's signCount is set to 5 before opening, and the days field then shows "5".
		// The points value "120" comes from the user data.
		StandInServer.store().find("users", "id", "1").put("signCount", "5");
		MallShopActivity activity = open();
		assertEquals(2, grid(activity, 0).getCount());
		assertEquals("影城双人观影券", cellText(grid(activity, 0), 0, R.id.item_goodsName));
		assertEquals("68", cellText(grid(activity, 0), 1, R.id.item_cash));
		assertEquals(3, grid(activity, 1).getCount());
		assertEquals("十元话费券", cellText(grid(activity, 1), 0, R.id.item_goodsName));
		assertEquals("100", cellText(grid(activity, 1), 0, R.id.item_score));
		assertEquals("120", ((TextView) activity.findViewById(R.id.mallshop_scores_content)).getText().toString());
		assertEquals("5", ((TextView) activity.findViewById(R.id.mallshop_days_content)).getText().toString());
		// The first request asks for user "1" from offset 0 with limit2 8, a first page of at most
		// 8 goods.
		StandInServer.Request first = StandInServer.requests().get(0);
		assertEquals("1", first.params.get("userid"));
		assertEquals("0", first.params.get("limit1"));
		assertEquals("8", first.params.get("limit2"));

		// Tapping the name in row 1 of the points grid starts ShoppingScoreActivity with goods_id
		// "4".
		grid(activity, 1).getAdapter().getView(1, null, grid(activity, 1)).findViewById(R.id.item_goodsName).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ShoppingScoreActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("4", next.getStringExtra("goods_id"));

		// the next page of the cash goods is past the end
		StandInServer.clearRequests();
		((ViewGroup) grid(activity, 0).getParent()).getChildAt(2).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(activity.getString(R.string.noMoreMessage), ShadowToast.getTextOfLatestToast());
		assertEquals("1", StandInServer.requests().get(0).params.get("limit1"));
		assertEquals("1", StandInServer.requests().get(0).params.get("type"));
		assertEquals(2, grid(activity, 0).getCount());
	}

	@Test
	public void myCouponsAsksAGuestToLogIn() {
		FlyApplication.userId = "";
		MallShopActivity activity = open();
		// A guest gets an empty points field, and the my-coupons bar leads to Login.
		assertEquals("", ((TextView) activity.findViewById(R.id.mallshop_scores_content)).getText().toString());
		activity.findViewById(R.id.mycoupons_bar).performClick();
		assertEquals(Login.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
