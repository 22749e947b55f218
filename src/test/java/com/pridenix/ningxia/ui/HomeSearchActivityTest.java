/*
 * Tests the home news search. The search helper, which LiveSearchActivityTest also uses, types a
 * keyword into mSearchEdit and fires the keyboard's search action. A matching keyword fills the
 * list with news rows that open the web detail screen. A blank keyword shows a toast and sends no
 * news_search request.
 */
package com.pridenix.ningxia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import com.pridenix.itravel.widget.pulltorefresh.JXListView;
import com.pridenix.ningxia.AppTestSupport;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.bean.HomeNewsBean;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import standin.StandInServer;

public class HomeSearchActivityTest extends AppTestSupport {

	/** Types the keyword into a search screen's box and presses the keyboard's search key. */
	static void search(Activity activity, String keyword) {
		EditText box = (EditText) activity.findViewById(R.id.mSearchEdit);
		box.setText(keyword);
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
	}

	@Test
	public void findsNewsByKeywordAndOpensOne() {
		HomeSearchActivity activity = Robolectric.buildActivity(HomeSearchActivity.class).setup().get();
		search(activity, "沙湖");
		JXListView list = (JXListView) activity.findViewById(R.id.mJXListView);
		waitFor(() -> list.getAdapter() != null);
		// Only one news item matches 沙湖, so the list holds its headers, one row and its footers.
		assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		// Reading position 1 as the first row assumes the list has exactly one header.
		assertEquals("沙湖迎来观鸟季", ((HomeNewsBean) list.getAdapter().getItem(1)).getTitle());
		// Clicking that row opens news 2 through the news_id extra.
		list.performItemClick(null, 1, 0);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(NewsWebDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("2", detail.getStringExtra("news_id"));
	}

	@Test
	public void anEmptyKeywordIsRefused() {
		HomeSearchActivity activity = Robolectric.buildActivity(HomeSearchActivity.class).setup().get();
		// Two spaces count as empty, so the keyword is trimmed before the check.
		search(activity, "  ");
		assertEquals("请输入搜索内容！", ShadowToast.getTextOfLatestToast());
		assertTrue(StandInServer.requests().stream().noneMatch(r -> r.path.contains("news_search")));
	}
}
