/*
 * Opens one house's details with the houseid extra the list passes. It waits for the name to load,
 * then checks the labelled fields and the number of images in the horizontal strip. Last, it
 * checks that the phone button starts an intent carrying a tel: URI.
 */
package com.pridenix.ningxia.activity.amusement;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import com.pridenix.ningxia.AppTestSupport;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.frame.FlyApplication;
import com.pridenix.ningxia.widget.HorizontialListView;
import org.junit.Test;
import org.robolectric.Robolectric;

public class SettleDownDetailsActivityTest extends AppTestSupport {

	private static String text(SettleDownDetailsActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheHouseAndDialsItsNumber() {
		FlyApplication.userId = "";
		// as the house list opens it
		Intent intent = new Intent(FlyApplication.context, SettleDownDetailsActivity.class).putExtra("houseid", "1");
		SettleDownDetailsActivity activity = Robolectric.buildActivity(SettleDownDetailsActivity.class, intent).setup().get();
		// Every field stays empty until the detail request returns, so waiting on the name guards
		// all the later reads.
		waitFor(() -> text(activity, R.id.setledown_name).length() > 0);
		assertEquals("望京花园", text(activity, R.id.setledown_name));
		// Each field is shown with its label in front of the value, so the whole string is
		// compared.
		assertEquals("类型：住宅", text(activity, R.id.setledown_type));
		assertEquals("均价：68000元/平米", text(activity, R.id.setledown_price));
		assertEquals("地址：朝阳区望京街18号", text(activity, R.id.setledown_address));
		// The house record supplies two images to the horizontal strip.
		assertEquals(2, ((HorizontialListView) activity.findViewById(R.id.setledown_details_lv)).getAdapter().getCount());

		activity.findViewById(R.id.setledown_phone_play).performClick();
		// The dial intent carries the house's number as a tel: URI in its data.
		assertEquals("tel:010-64000001", shadowOf(activity).getNextStartedActivity().getDataString());
	}
}
