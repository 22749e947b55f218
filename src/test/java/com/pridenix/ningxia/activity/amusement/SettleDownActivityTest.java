/*
 * Drives the house list screen. It loads the city's houses, re-sorts them with the classify
 * checkbox, narrows them with the two-level area popup, opens one house's details, and runs a name
 * search. list and names come from AmusementActivityTest. After each change the list is fetched
 * again from R.id.framelayout rather than reusing the first reference.
 */
package com.pridenix.ningxia.activity.amusement;

import static com.pridenix.ningxia.activity.amusement.AmusementActivityTest.list;
import static com.pridenix.ningxia.activity.amusement.AmusementActivityTest.names;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.ab.view.pullview.AbPullListView;
import com.pridenix.ningxia.AppTestSupport;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.frame.FlyApplication;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import standin.StandInServer;

public class SettleDownActivityTest extends AppTestSupport {

	/**
	 * FilterRequirement is cleared through a static call, so its condition outlives any one
	 * activity; resetting it keeps every test starting from the unfiltered list.
	 */
	@Before
	public void fresh() {
		FilterRequirement.clearCondition();
		FlyApplication.userId = "";
	}

	private SettleDownActivity open() {
		// as the home grid's 安居 opens it
		return Robolectric.buildActivity(SettleDownActivity.class).setup().get();
	}

	@Test
	public void listsTheCitysHousesFiltersSortsByPriceAndOpensOne() {
		SettleDownActivity activity = open();
		AbPullListView list = list(activity, R.id.framelayout);
		// With no sort or filter, the houses come in the order the server sends them.
		assertEquals("[望京花园, 国贸公寓, 中关村小区]", names(list).toString());
		// The row shows the price with its unit in the view named amusement_item_phone.
		assertEquals("68000元/平米",
				((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.amusement_item_phone)).getText().toString());
		assertEquals("北京", StandInServer.requests().get(0).params.get("city"));

		activity.findViewById(R.id.amusement_checkbox_classify).performClick(); // dearest first
		// One click on classify reloads the list most expensive first, so the new order is waited
		// for rather than read at once.
		waitFor(() -> names(list(activity, R.id.framelayout)).toString().equals("[国贸公寓, 中关村小区, 望京花园]"));

		activity.findViewById(R.id.amusement_checkbox_area).performClick(); // 朝阳区 > 望京
		// The area checkbox opens a popup window, reached through the application's shadow; its
		// left list holds the districts.
		ListView left = (ListView) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.popwindow_left);
		assertEquals(3, left.getAdapter().getCount()); // 全部, 朝阳区, 海淀区
		// The left row has to be tapped first, because the right list is read from the same
		// popup's root view only after a district is chosen.
		left.performItemClick(null, 1, 1);
		((ListView) left.getRootView().findViewById(R.id.popwindow_lv_right)).performItemClick(null, 0, 0);
		waitFor(() -> names(list(activity, R.id.framelayout)).toString().equals("[望京花园]"));

		// After filtering only one house is left, yet position 1 opens it, so positions in this
		// pull list are offset by one from the adapter rows.
		list(activity, R.id.framelayout).performItemClick(null, 1, 1);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(SettleDownDetailsActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("1", detail.getStringExtra("houseid"));
	}

	@Test
	public void searchesByEstateName() {
		SettleDownActivity activity = open();
		list(activity, R.id.framelayout);
		// The title's right button opens the search dialog.
		activity.findViewById(R.id.title_but_right).performClick();
		((EditText) activity.findViewById(R.id.search_dialog_et)).setText("公寓");
		activity.findViewById(R.id.search_dialog_btn).performClick();
		// Search results go into a second list under framelayout01, not the main list.
		assertEquals("[国贸公寓]", names(list(activity, R.id.framelayout01)).toString());
		// The search request is picked out by its por value 402 rather than by position, because
		// the listing requests come before it.
		StandInServer.Request search = StandInServer.requests().stream().filter(r -> "402".equals(r.por)).findFirst().get();
		assertEquals("3", search.params.get("type"));
	}
}
