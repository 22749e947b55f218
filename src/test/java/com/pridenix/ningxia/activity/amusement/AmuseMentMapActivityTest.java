/*
 * Tests the map mode of the food and housing lists. From a loaded list, tapPin opens
 * AmuseMentMapActivity with the intent the map button starts and waits for its overlays. It then
 * taps a pin by coordinate and then its popup, and returns the detail intent that the popup
 * starts. The @Before clears the static FilterRequirement conditions and signs out, so no earlier
 * filter narrows the results. Fixes come from AmusementActivityTest.locate, which sets the GPS
 * last known location.
 */
package com.pridenix.ningxia.activity.amusement;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.baidu.mapapi.map.MapView;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.pridenix.ningxia.AppTestSupport;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.frame.FlyApplication;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import standin.StandInServer;

public class AmuseMentMapActivityTest extends AppTestSupport {

	@Before
	public void fresh() {
		FilterRequirement.clearCondition();
		FlyApplication.userId = "";
	}

	/** Opens the map as the list's map button does, taps the pin at lat/lon and its popup; returns the screen opened. */
	private Intent tapPin(Activity list, double lat, double lon, String name) {
		list.findViewById(R.id.amusement_button_mapmodel).performClick();
		Intent intent = shadowOf(list).getNextStartedActivity();
		AmuseMentMapActivity map = Robolectric.buildActivity(AmuseMentMapActivity.class, intent).setup().get();
		MapView view = (MapView) map.findViewById(R.id.bmapsView);
		// Two overlays are expected, the pins first and the user's place second, so the pins are
		// read from index 0.
		waitFor(() -> view.getOverlays().size() == 2); // the pins, then the user's place
		MyOverlay pins = (MyOverlay) view.getOverlays().get(0);
		// GeoPoint takes microdegrees, degrees times 1E6 truncated to int. The tap must hit a pin
		// for the popup to show that pin's name.
		pins.onTap(new GeoPoint((int) (lat * 1E6), (int) (lon * 1E6)), view);
		assertEquals(name, ((TextView) view.findViewById(R.id.text1)).getText().toString());
		((View) view.findViewById(R.id.text1).getParent()).performClick(); // the popup
		return shadowOf(map).getNextStartedActivity();
	}

	@Test
	public void foodMapShowsTheNearestShopsAndOpensOne() {
		// Locating before opening the list puts this fix in the list's request.
		AmusementActivityTest.locate(38.4720, 106.2790);
		Intent start = new Intent(FlyApplication.context, AmusementActivity.class).putExtra(AmusementActivity.type, "2");
		AmusementActivity list = Robolectric.buildActivity(AmusementActivity.class, start).setup().get();
		AmusementActivityTest.list(list, R.id.framelayout);
		Intent detail = tapPin(list, 38.4675, 106.2712, "新华街小吃店");
		assertEquals(BusinessDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("3", detail.getStringExtra("shopId"));
		StandInServer.Request request = StandInServer.requests().stream().filter(r -> "406".equals(r.por)).findFirst().get();
		// The map's por 406 request carries the fix's latitude as "38.472", the double 38.4720
		// printed without its trailing zero.
		assertEquals("38.472", request.params.get("latitude"));
	}

	@Test
	public void houseMapLocatesFirstAndOpensAHouse() {
		// An empty latitude means no fix is known yet. locate runs only after the list has loaded,
		// so the map must locate on its own before sending por 406 with type "3" and latitude
		// "39.99".
		FlyApplication.latitude = "";
		SettleDownActivity list = Robolectric.buildActivity(SettleDownActivity.class).setup().get();
		AmusementActivityTest.list(list, R.id.framelayout);
		AmusementActivityTest.locate(39.9900, 116.4650);
		Intent detail = tapPin(list, 39.9960, 116.4700, "望京花园");
		assertEquals(SettleDownDetailsActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("1", detail.getStringExtra("houseid"));
		StandInServer.Request request = StandInServer.requests().stream().filter(r -> "406".equals(r.por)).findFirst().get();
		assertEquals("3", request.params.get("type"));
		assertEquals("39.99", request.params.get("latitude"));
	}
}
