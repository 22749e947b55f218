/*
 * Tests the live search screen through HomeSearchActivityTest.search. A keyword lists the matching
 * lives, and a click opens the live player. A blank keyword is refused with a toast before any
 * request goes out.
 */
package com.pridenix.ningxia.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import com.pridenix.ningxia.AppTestSupport;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.bean.LiveListBean;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import standin.StandInServer;

public class LiveSearchActivityTest extends AppTestSupport {


	@Test
	public void findsLivesByKeywordAndOpensThem() {
		LiveSearchActivity activity = Robolectric.buildActivity(LiveSearchActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.mJXListView);
		HomeSearchActivityTest.search(activity, "宁夏");
		waitFor(() -> list.getAdapter() != null);
		assertEquals(4, list.getAdapter().getCount()); // header, 宁夏卫视, 宁夏公共频道, footer
		assertEquals("宁夏卫视", ((LiveListBean) list.getAdapter().getItem(1)).getTitle());
		// Position 2 is the second live, 宁夏公共频道, and clicking it starts NewLivePlayerActivity.
		list.performItemClick(null, 2, 2);
		assertEquals(NewLivePlayerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void refusesAnEmptyKeyword() {
		LiveSearchActivity activity = Robolectric.buildActivity(LiveSearchActivity.class).setup().get();
		HomeSearchActivityTest.search(activity, "  ");
		assertEquals("请输入搜索内容！", ShadowToast.getTextOfLatestToast());
		// This counts every request, not only search ones, so the screen must send nothing at all.
		assertEquals(0, StandInServer.requests().size());
	}
}
