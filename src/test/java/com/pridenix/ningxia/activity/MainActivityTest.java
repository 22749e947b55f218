/*
 * Exercises the home screen MainActivity against StandInServer: news list, banner text, grid,
 * sliding menu, PushService start, and the version check through to download and install. openHome
 * sets the animation pref so the first-run animation is skipped. It then builds the activity and
 * waits until the pull list holds two news rows. newsCount strips the pull list's header and
 * footer rows to get that number. Each test then clicks views or reads adapters and checks the
 * intents Robolectric recorded, in the order they were started.
 */
package com.pridenix.ningxia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;
import com.ab.view.pullview.AbPullListView;
import com.pridenix.ningxia.AppTestSupport;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.activity.mymessage.MyMessageActivity;
import com.pridenix.ningxia.activity.news.NewsDetailActivity;
import com.pridenix.ningxia.activity.news.NewsHomeActivity;
import com.pridenix.ningxia.activity.vip.Login;
import com.pridenix.ningxia.beans.NewsBean;
import com.pridenix.ningxia.frame.FlyApplication;
import com.pridenix.ningxia.push_service.PushService;
import com.pridenix.ningxia.utils.SharedPreferenceUtil;
import com.pridenix.ningxia.version.VersionUpgradeActivity;
import java.io.File;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import standin.StandInServer;

public class MainActivityTest extends AppTestSupport {

	private MainActivity openHome() {
		// as LoadingActivity forwards to it; the first-run animation has played already
		SharedPreferenceUtil.saveBoolean(FlyApplication.context, "animation", true);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		AbPullListView news = (AbPullListView) activity.findViewById(R.id.Home_News);
		// The adapter is attached only once the news load completes, so it is null-checked before
		// counting. Two is the number of stories these tests expect from the server.
		waitFor(() -> news.getAdapter() != null && newsCount(news) == 2);
		return activity;
	}

	/**
	 * AbPullListView wraps its data rows in header and footer views, and the adapter count
	 * includes them. For example, one header, two stories and one footer give 4 - 1 - 1 = 2.
	 */
	private static int newsCount(AbPullListView list) {
		ListAdapter adapter = list.getAdapter();
		return adapter.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	@Test
	public void homeShowsTheServersNewsAndBanners() {
		FlyApplication.userId = "1"; // signed in: the menu reads the id from the prefs
		SharedPreferenceUtil.saveString(FlyApplication.context, "id", "1");
		MainActivity activity = openHome();
		AbPullListView news = (AbPullListView) activity.findViewById(R.id.Home_News);
		// Headers come first in the adapter, so position getHeaderViewsCount() is the first story.
		NewsBean first = (NewsBean) news.getAdapter().getItem(news.getHeaderViewsCount());
		assertEquals("贺兰山岩画节开幕", first.getTitle()); // newest first
		assertEquals("沙湖音乐节六月开幕", ((TextView) activity.findViewById(R.id.viewPager_info)).getText().toString());
		assertEquals(10, ((GridView) activity.findViewById(R.id.grid_view)).getAdapter().getCount());
		assertEquals("120", FlyApplication.jiFen); // the user's points from por 100, shown in the menu
		TextView points = (TextView) activity.findViewById(R.id.jifen);
		// The menu label is set after the points reply arrives, hence the wait rather than a
		// direct read.
		waitFor(() -> "积分: 120".equals(points.getText().toString()));
		// The por "100" request must carry the signed-in id as its userid parameter.
		assertEquals("1", StandInServer.requests().stream().filter(r -> "100".equals(r.por)).findFirst().get()
				.params.get("userid"));
		// Opening the home also starts PushService; getNextStartedService returns the first
		// service started.
		Intent service = shadowOf(activity).getNextStartedService();
		assertEquals(PushService.class.getName(), service.getComponent().getClassName());
	}

	@Test
	public void aNewsRowOpensItsOwnStory() {
		MainActivity activity = openHome();
		AbPullListView news = (AbPullListView) activity.findViewById(R.id.Home_News);
		int last = news.getHeaderViewsCount() + 1; // the second and last story
		NewsBean row = (NewsBean) news.getAdapter().getItem(last);
		// The click passes a null view and id 0. The listener still receives the adapter position,
		// which includes the header offset.
		news.performItemClick(null, last, 0);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The detail screen receives the whole NewsBean as a Serializable extra keyed by the class
		// name. Matching ids proves the tapped story was sent, not the first one.
		assertEquals(row.getId(), ((NewsBean) detail.getSerializableExtra(NewsBean.class.getName())).getId());
	}

	@Test
	public void gridAndMenuOpenTheirScreens() {
		SharedPreferenceUtil.saveString(FlyApplication.context, "id", ""); // signed out, as LoadingActivity leaves it
		MainActivity activity = openHome();
		GridView grid = (GridView) activity.findViewById(R.id.grid_view);
		// Grid cell 0 must open NewsHomeActivity with the TAG extra "news".
		grid.performItemClick(null, 0, 0);
		Intent news = shadowOf(activity).getNextStartedActivity();
		assertEquals(NewsHomeActivity.class.getName(), news.getComponent().getClassName());
		assertEquals("news", news.getStringExtra("TAG"));

		// The menu button opens the static mSlidingMenu, and menu items then start activities from
		// the home activity.
		activity.findViewById(R.id.btn_sliding).performClick();
		assertTrue(MainActivity.mSlidingMenu.isMenuShowing());
		activity.findViewById(R.id.myMessage).performClick();
		assertEquals(MyMessageActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.myCollect).performClick(); // needs a user
		// With an empty id pref, collections route to Login, while messages opened above without a
		// user.
		assertEquals(Login.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aDifferentServerVersionAsksToUpdate() {
		// A versions row whose new_banben is "2.0" makes the home show an update dialog titled
		// with that version once its check returns.
		StandInServer.store().table("versions").add(standin.Store.map("new_banben", "2.0", "gengxin", "修复问题",
				"url", "http://mobile.example/app/download/app-2.0.apk"));
		MainActivity activity = openHome();
		// The dialog appears only after the asynchronous version request, so the test waits for
		// it.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertNotNull(dialog);
		assertEquals("发现新版本：2.0", shadowOf(dialog).getTitle().toString());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // 立即更新: the download screen fetches the package
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		VersionUpgradeActivity upgrade = Robolectric.buildActivity(VersionUpgradeActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		// The upgrade screen downloads the package from the row's url, then starts the installer.
		// The file at the intent's data path must be non-empty.
		waitFor(() -> shadowOf(upgrade).peekNextStartedActivity() != null);
		Intent install = shadowOf(upgrade).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType()); // handed to the installer
		assertTrue(new File(install.getData().getPath()).length() > 0);
	}
}
