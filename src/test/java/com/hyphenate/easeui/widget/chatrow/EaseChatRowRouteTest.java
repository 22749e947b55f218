/*
 * Checks that a route chat row fills its start, end and distance text and picks its icon from the
 * message's attributes. It also checks that a message without attributes shows an empty start, a
 * distance of "0" and the box icon.
 */
package com.hyphenate.easeui.widget.chatrow;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;
import com.pridenix.ningxia.AppTestSupport;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class EaseChatRowRouteTest extends AppTestSupport {

	/**
	 * Builds a row at position 0 with an empty adapter, which is enough for the row to inflate and
	 * bind its message.
	 */
	private static EaseChatRowRoute row(EMMessage message) {
		return new EaseChatRowRoute(RuntimeEnvironment.getApplication(), message, 0,
				new ArrayAdapter<String>(RuntimeEnvironment.getApplication(), 0));
	}

	private static String text(EaseChatRowRoute row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static int icon(EaseChatRowRoute row) {
		// Robolectric's drawable shadow records the resource it came from, so the icon is compared
		// by R.drawable id.
		return shadowOf(((ImageView) row.findViewById(R.id.route_image)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void theRouteCardShowsTheMessagesAttributes() {
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		message.setAttribute("start_address", "银川市兴庆区");
		message.setAttribute("stops_date", "2026-12-20");
		message.setAttribute("total_mileage", "320");
		// goods_type "1" selects the package icon; the blank message below has no type and gets
		// the box.
		message.setAttribute("goods_type", "1");
		EaseChatRowRoute card = row(message);
		assertEquals("银川市兴庆区", text(card, R.id.tv_start));
		// The end field shows the stops_date attribute, not an address.
		assertEquals("2026-12-20", text(card, R.id.tv_end));
		assertEquals("320", text(card, R.id.tv_distance));
		assertEquals(R.drawable.em_row_package, icon(card));

		EaseChatRowRoute blank = row(EMMessage.createSendMessage(EMMessage.Type.TXT)); // no attributes: a box, 0 km
		assertEquals("", text(blank, R.id.tv_start));
		assertEquals("0", text(blank, R.id.tv_distance));
		assertEquals(R.drawable.em_row_box, icon(blank));
	}
}
