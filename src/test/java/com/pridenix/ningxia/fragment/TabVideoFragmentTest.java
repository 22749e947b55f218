/*
 * Exercises the video tab: its channel tabs, the page a ViewPager shows for each channel, and the
 * screens that rows and buttons open. openVideoTab builds the main screen, selects the tab and
 * stores both menu and videoTab in fields, which shownList and currentList then read, so it must
 * run first in each test. Channels come either from the server or from a list saved under "videos"
 * by SPListSaveUtil, and the channel editor's result replaces them. Several tests wait for all
 * background replies before switching pages or editing channels, so that no reply arrives for a
 * page that has been taken away.
 */
package com.pridenix.ningxia.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import cn.jzvd.JzvdStd;
import com.pridenix.ningxia.AppTestSupport;
import com.pridenix.ningxia.MenuActivity;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.bean.VideoChannelBean;
import com.pridenix.ningxia.bean.VideoRecommendBean;
import com.pridenix.ningxia.bean.VideoSecondBean;
import com.pridenix.ningxia.frame.FlyApplication;
import com.pridenix.ningxia.ui.VideoDetailActivity;
import com.pridenix.ningxia.ui.VideoDetailRecommendActivity;
import com.pridenix.ningxia.ui.VideoLabelActivity;
import com.pridenix.ningxia.ui.VideoSearchActivity;
import com.pridenix.ningxia.view.SPListSaveUtil;
import com.umeng.socialize.ShareAction;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

public class TabVideoFragmentTest extends AppTestSupport {

	/**
	 * Set by openVideoTab and read by the helpers and assertions below; each test gets its own
	 * instance, so these never carry over between tests.
	 */
	private MenuActivity menu;
	private TabVideoFragment videoTab;

	/** The program's main screen with its video tab chosen; returns the tab's view. */
	private View openVideoTab() {
		menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		menu.findViewById(R.id.mTabVideo).performClick();
		// The tab click only posts the fragment transaction; idling runs it so the
		// TabVideoFragment can be found below.
		shadowOf(Looper.getMainLooper()).idle();
		for (Fragment f : menu.getSupportFragmentManager().getFragments()) {
			// The assignment inside the return keeps the fragment in videoTab, which shownList
			// needs to reach its child fragments.
			if (f instanceof TabVideoFragment) return (videoTab = (TabVideoFragment) f).getView();
		}
		throw new AssertionError("no video tab");
	}

	/**
	 * Joins the tab titles with commas, so three tabs 热门推荐, 新闻栏目 and 综艺 give "热门推荐,新闻栏目,综艺", and
	 * tests compare the whole set in one string.
	 */
	private static String tabs(View tab) {
		TabLayout layout = (TabLayout) tab.findViewById(R.id.mTab);
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < layout.getTabCount(); i++) out.append(i > 0 ? "," : "").append(layout.getTabAt(i).getText());
		return out.toString();
	}

	/** The list of the channel page shown, once its rows have come. */
	private ListView currentList() {
		// Until the page's reply arrives, the list is absent, has no adapter or holds only its
		// fixed entries. The wait ends once the adapter holds more than two entries, and tests
		// then read rows from position 1.
		waitFor(() -> shownList() != null && shownList().getAdapter() != null && shownList().getAdapter().getCount() > 2);
		return shownList();
	}

	private ListView shownList() {
		for (Fragment f : videoTab.getChildFragmentManager().getFragments()) {
			// The ViewPager's current page is the child fragment whose user-visible hint is set.
			// Pages without a view yet are skipped, and null comes back if none qualifies.
			if (f.getUserVisibleHint() && f.getView() != null) return (ListView) f.getView().findViewById(R.id.mJXListView);
		}
		return null;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void channelsFromTheServerRecommendRowsPlayShareAndOpen() {
		View tab = openVideoTab();
		waitFor(() -> tabs(tab).equals("热门推荐,新闻栏目,综艺"));
		ListView list = currentList();
		// Asking the adapter for the view builds the row directly, so its texts and player can be
		// read without laying out the list.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("贺兰山岩画探秘", text(row, R.id.mVideoSign));
		assertEquals("热门推荐", text(row, R.id.mVideoTitle));
		assertEquals("1", text(row, R.id.mCommentCount));
		// The row's JzvdStd player is bound to the recommended video's URL, the same URL the share
		// below uses.
		assertEquals("http://media.example/video/11.mp4", ((JzvdStd) row.findViewById(R.id.mVideoPlayer)).jzDataSource.getCurrentUrl());

		// The share button opens a ShareAction. Its target activity and web content are read back
		// through the static ShareAction.lastOpened.
		row.findViewById(R.id.mShareBtn).performClick();
		assertEquals(menu, ShareAction.lastOpened.activity);
		assertEquals("http://media.example/video/11.mp4", ShareAction.lastOpened.web.url);
		assertEquals("贺兰山岩画探秘", ShareAction.lastOpened.web.description);
		assertEquals(menu.getString(R.string.share_ok), ShadowToast.getTextOfLatestToast());

		// Position 2 is the second recommend row. Its intent carries a VideoRecommendBean with id
		// 12 under video_bean.
		list.performItemClick(row, 2, 2);
		Intent detail = shadowOf(menu).getNextStartedActivity();
		assertEquals(VideoDetailRecommendActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("12", detail.<VideoRecommendBean>getParcelableExtra("video_bean").getId());
	}

	private static VideoChannelBean channel(String id, String title) {
		VideoChannelBean bean = new VideoChannelBean();
		bean.setId(id);
		bean.setTitle(title);
		bean.setType("column");
		return bean;
	}

	@Test
	public void savedChannelsComeFirstWithProgrammeRowsAndTheServersRefusal() {
		// Saving two channels before the tab opens makes the tabs come from this list after the
		// first tab, 热门推荐. That is why the assertion below runs at once, without waitFor.
		new SPListSaveUtil(FlyApplication.context, "videos")
				.setDataList("videos", Arrays.asList(channel("3", "综艺"), channel("9", "已停播")));
		View tab = openVideoTab();
		assertEquals("热门推荐,综艺,已停播", tabs(tab));

		((ViewPager) tab.findViewById(R.id.mViewPager)).setCurrentItem(1);
		// Page 1 is the saved channel 综艺 of type column. Its rows show programme title, user and
		// time in place of a video player.
		ListView list = currentList();
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("塞上欢乐汇", text(row, R.id.mItemTitle));
		assertEquals("李娜", text(row, R.id.mItemUser));
		assertEquals("周六 20:00", text(row, R.id.mItemTime));
		// Clicking a programme row starts VideoDetailActivity with a VideoSecondBean under
		// video_id, carrying the programme id 31 and its video URL.
		list.performItemClick(row, 1, 1);
		Intent detail = shadowOf(menu).getNextStartedActivity();
		assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
		VideoSecondBean programme = detail.getParcelableExtra("video_id");
		assertEquals("31", programme.getId());
		assertEquals("http://media.example/video/31.m3u8", programme.getVideo_url());

		waitForBackground(); // every page's reply has come: page 2 takes page 0's view away
		((ViewPager) tab.findViewById(R.id.mViewPager)).setCurrentItem(2);
		// Page 2 is the saved channel with id 9, which the server refuses. The refusal surfaces
		// only as a toast with the server's message, so the test waits for that text.
		waitFor(() -> "栏目不存在".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void searchAndChannelEditingOpenTheirScreensAndTheEditedChannelsComeBack() {
		View tab = openVideoTab();
		waitFor(() -> tabs(tab).equals("热门推荐,新闻栏目,综艺"));
		currentList(); // the first channel's page has come: no reply reaches a page the edit takes away
		waitForBackground();
		tab.findViewById(R.id.mChannelBtn).performClick();
		// The channel button starts VideoLabelActivity for a result. This test answers it itself
		// with code 101 and a one-channel list under label.
		IntentForResult label = shadowOf(menu).getNextStartedActivityForResult();
		assertEquals(VideoLabelActivity.class.getName(), label.intent.getComponent().getClassName());
		shadowOf(menu).receiveResult(label.intent, 101,
				new Intent().putParcelableArrayListExtra("label", new ArrayList<>(Collections.singletonList(channel("3", "综艺")))));
		// The returned list replaces the server's channels: 新闻栏目 is gone and 热门推荐 stays first.
		assertEquals("热门推荐,综艺", tabs(tab));

		// Takes off the started-activity entry the channel button left, so the next
		// getNextStartedActivity returns the search screen rather than the channel editor.
		shadowOf(menu).getNextStartedActivity(); // the channel screen's
		shadowOf(Looper.getMainLooper()).idle(); // butterknife takes the next click after a frame
		tab.findViewById(R.id.mSearchBtn).performClick();
		assertEquals(VideoSearchActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void leavingTheChannelEditorUnchangedOnAFirstStartKeepsTheTabs() {
		View tab = openVideoTab();
		waitFor(() -> tabs(tab).equals("热门推荐,新闻栏目,综艺"));
		currentList();
		waitForBackground();
		tab.findViewById(R.id.mChannelBtn).performClick();
		IntentForResult label = shadowOf(menu).getNextStartedActivityForResult();
		// The editor itself is built from the request intent, so the result handed back below is
		// the one it sets, not one the test makes up.
		VideoLabelActivity editor = Robolectric.buildActivity(VideoLabelActivity.class, label.intent).setup().get();
		waitForBackground();
		editor.findViewById(R.id.btn_back).performClick();
		shadowOf(menu).receiveResult(label.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
		// Leaving the editor without changes on a first start keeps all three server channels.
		assertEquals("热门推荐,新闻栏目,综艺", tabs(tab));
	}
}
