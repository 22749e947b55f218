/*
 * Opens the radio screen in one of its two modes, waits for the two channels, checks the first
 * channel's frequency and taps it. In mode 1 the test checks the now-playing label and the
 * two-item programme bill. In mode 2 it checks that the web view becomes visible and loads that
 * channel's page.
 */
package com.pridenix.ningxia.activity.mico;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import com.pridenix.ningxia.AppTestSupport;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.frame.FlyApplication;
import org.junit.Test;
import org.robolectric.Robolectric;

public class BroadCastActivityTest extends AppTestSupport {

	private static BroadCastActivity open(int flag) {
		// as the channel list's radio button opens it (1: the app plays the stream, 2: a web page does)
		Intent intent = new Intent(FlyApplication.context, BroadCastActivity.class).putExtra("flag", flag);
		BroadCastActivity activity = Robolectric.buildActivity(BroadCastActivity.class, intent).setup().get();
		ListView channels = (ListView) activity.findViewById(R.id.broadcastChannel);
		waitFor(() -> channels.getAdapter().getCount() == 2);
		View row = channels.getAdapter().getView(0, null, channels);
		assertEquals("FM106.1", ((TextView) row.findViewById(R.id.channelHz)).getText().toString());
		// The built row is passed as the clicked view, with position and id both 0.
		channels.performItemClick(row, 0, 0);
		return activity;
	}

	@Test
	public void listsTheChannelsAndTunesOne() {
		BroadCastActivity activity = open(1);
		assertEquals("正在收听：新闻广播", ((TextView) activity.findViewById(R.id.broadcastNow)).getText().toString());
		ListView bill = (ListView) activity.findViewById(R.id.broadcastBill);
		assertEquals(2, bill.getAdapter().getCount());
		// The bill's second entry is checked by its programme name.
		assertEquals("新闻直通车", ((TextView) bill.getAdapter().getView(1, null, bill).findViewById(R.id.billName)).getText().toString());
	}

	@Test
	public void theWebWayOpensTheChannelsPage() {
		WebView web = (WebView) open(2).findViewById(R.id.broadcastWeb);
		assertEquals(View.VISIBLE, web.getVisibility());
		assertEquals("http://media.example/radio/web/news", shadowOf(web).getLastLoadedUrl());
	}
}
