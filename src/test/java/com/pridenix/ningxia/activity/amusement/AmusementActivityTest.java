/*
 * Tests AmusementActivity, the nearby list for food (type "2") and entertainment ("1"), against
 * StandInServer. It covers rows and distances from the current fix, sorting, area and class
 * filters chosen in popup lists, the GPS-off dialog and name search. The static helpers are shared
 * with AmuseMentMapActivityTest. locate sets the last known GPS fix, list waits for a container's
 * fragment list to hold real rows, and names reads each data row's name. The @Before resets the
 * static FilterRequirement, signs out and places the phone at 38.4706, 106.2781, which makes the
 * first food row 0m away.
 */
package com.pridenix.ningxia.activity.amusement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.ab.view.pullview.AbPullListView;
import com.pridenix.ningxia.AppTestSupport;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.frame.FlyApplication;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import standin.StandInServer;

public class AmusementActivityTest extends AppTestSupport {

	/** The phone's last GPS fix, as the location stand-in reads it. */
	static void locate(double lat, double lon) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lon);
		LocationManager manager = (LocationManager) FlyApplication.context.getSystemService(Context.LOCATION_SERVICE);
		// The provider must be enabled as well as given a fix; with GPS disabled the screen shows
		// its GPS dialog instead, as the GPS-off test relies on.
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
	}

	/** The list the fragment in the given container shows, once loaded. */
	static AbPullListView list(Activity activity, int container) {
		// The one-element array lets the lambda keep the view it found.
		AbPullListView[] list = new AbPullListView[1];
		// The condition demands more adapter items than headers and footers, so it holds only once
		// at least one data row has arrived.
		waitFor(() -> (list[0] = (AbPullListView) activity.findViewById(container).findViewById(R.id.listView)) != null
				&& list[0].getAdapter() != null
				&& list[0].getAdapter().getCount() > list[0].getHeaderViewsCount() + list[0].getFooterViewsCount());
		return list[0];
	}

	/** The names shown in the list's rows. */
	static List<String> names(ListView list) {
		List<String> names = new ArrayList<>();
		// Visits data rows only, from the first position after the headers to the last before the
		// footers.
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			names.add(((TextView) row.findViewById(R.id.amusement_item_tv)).getText().toString());
		}
		return names;
	}

	@Before
	public void atTheOldTown() {
		FilterRequirement.clearCondition();
		FlyApplication.userId = "";
		locate(38.4706, 106.2781);
	}

	private AmusementActivity open(String type) {
		// as the home grid opens it: 7 food ("2"), 9 entertainment ("1")
		Intent intent = new Intent(FlyApplication.context, AmusementActivity.class).putExtra(AmusementActivity.type, type);
		return Robolectric.buildActivity(AmusementActivity.class, intent).setup().get();
	}

	@Test
	public void listsFoodNearbyFiltersSortsAndOpensAShop() {
		AmusementActivity activity = open("2");
		AbPullListView list = list(activity, R.id.framelayout);
		// With no sort chosen, the rows keep the order the server returned.
		assertEquals("[老城清真羊肉馆, 阅海火锅城, 新华街小吃店]", names(list).toString());
		// Position 1 is the first data row after the pull header. It shows 0m because that shop
		// sits at the current fix.
		View first = list.getAdapter().getView(1, null, list);
		assertEquals("0m", ((TextView) first.findViewById(R.id.amusement_item_distance)).getText().toString());
		StandInServer.Request request = StandInServer.requests().stream().filter(r -> "401".equals(r.por)).findFirst().get();
		// The por "401" request carries the fix as latitude "38.4706" and the screen's type "2".
		assertEquals("38.4706", request.params.get("latitude"));
		assertEquals("2", request.params.get("type"));

		activity.findViewById(R.id.amusement_button_distance).performClick(); // nearest first
		// Sorting reloads the list, so list() runs again inside the wait to pick up the new
		// adapter.
		waitFor(() -> names(list(activity, R.id.framelayout)).toString().equals("[老城清真羊肉馆, 新华街小吃店, 阅海火锅城]"));

		activity.findViewById(R.id.amusement_checkbox_area).performClick(); // 兴庆区 > 新华街
		PopupWindow pop = shadowOf(activity.getApplication()).getLatestPopupWindow();
		ListView left = (ListView) pop.getContentView().findViewById(R.id.popwindow_left);
		ListView right = (ListView) pop.getContentView().findViewById(R.id.popwindow_lv_right);
		// Item 1 on the left, then item 1 on the right, picks the area. This sets
		// FilterRequirement.quyu to "12" and reloads the list to only 新华街小吃店.
		left.performItemClick(null, 1, 1);
		right.performItemClick(null, 1, 1);
		assertEquals("12", FilterRequirement.quyu);
		waitFor(() -> names(list(activity, R.id.framelayout)).toString().equals("[新华街小吃店]"));

		AbPullListView shown = list(activity, R.id.framelayout);
		// Position 1 is the only data row. Its click sends shopId "3" and the screen's typeId "2".
		shown.performItemClick(null, 1, 1);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(BusinessDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("3", detail.getStringExtra("shopId"));
		assertEquals("2", detail.getStringExtra("typeId"));
	}

	@Test
	public void classFilterOfEntertainment() {
		AmusementActivity activity = open("1");
		assertEquals("[星光KTV, 鼓楼影城]", names(list(activity, R.id.framelayout)).toString());
		activity.findViewById(R.id.amusement_checkbox_classify).performClick();
		ListView left = (ListView) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.popwindow_left);
		assertEquals(3, left.getAdapter().getCount()); // 全部, KTV, 电影院
		// Position 2 on the left picks the cinema class. Reducing to the last por 401 request gets
		// the reload, whose classid must be "2".
		left.performItemClick(null, 2, 2);
		waitFor(() -> names(list(activity, R.id.framelayout)).toString().equals("[鼓楼影城]"));
		assertEquals("2", StandInServer.requests().stream().filter(r -> "401".equals(r.por)).reduce((a, b) -> b).get()
				.params.get("classid"));
	}

	@Test
	public void withGpsOffAsksAndOnCancelUsesTheNetworkFix() {
		LocationManager manager = (LocationManager) FlyApplication.context.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(38.4850);
		fix.setLongitude(106.2210);
		shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
		// Resetting isInActivityFlag lets the GPS dialog show for this launch.
		FlyApplication.isInActivityFlag = 0; // not declined yet in this run
		AmusementActivity activity = open("1");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof AmusementDialog && dialog.isShowing());
		// Cancelling the dialog makes the screen use the network fix, so the first row, 星光KTV, is
		// 0m away.
		dialog.findViewById(R.id.alert_btn_cancel).performClick();
		AbPullListView list = list(activity, R.id.framelayout);
		assertEquals("0m", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.amusement_item_distance))
				.getText().toString()); // 星光KTV, where the network fix is
	}

	@Test
	public void searchesByNameAndRefusesAnEmptySearch() {
		AmusementActivity activity = open("2");
		list(activity, R.id.framelayout);
		// The right title button reveals the search bar.
		activity.findViewById(R.id.title_but_right).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.search_linearlayout).getVisibility());
		// An empty search toasts search_cannot_empty and sends no por "402" request.
		activity.findViewById(R.id.search_dialog_btn).performClick();
		assertEquals(activity.getString(R.string.search_cannot_empty), ShadowToast.getTextOfLatestToast());
		assertTrue(StandInServer.requests().stream().noneMatch(r -> "402".equals(r.por)));

		((EditText) activity.findViewById(R.id.search_dialog_et)).setText("火锅");
		activity.findViewById(R.id.search_dialog_btn).performClick();
		// Search results are shown in the second container, framelayout01, not in the main list.
		assertEquals("[阅海火锅城]", names(list(activity, R.id.framelayout01)).toString());
		assertEquals("火锅", StandInServer.requests().stream().filter(r -> "402".equals(r.por)).findFirst().get()
				.params.get("content"));
	}
}
