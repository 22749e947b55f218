/*
 * Exercises the main tab screen. `start` walks the launch chain, building each screen from the
 * intent the one before started and asserting its class, and `tab` finds a fragment of a given
 * type in the menu's fragment manager. `showTab` taps a bottom-bar button and drains the looper so
 * the transaction is committed before visibility is read. The tests cover a rotation, the TV tab's
 * page with full-screen video and sharing, the errcode 9999 path to login and a push that opens
 * news.
 */
package com.pridenix.ningxia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import com.pridenix.itravel.application.SharePreferenceUtil;
import com.pridenix.itravel.tabs.TabLists;
import com.pridenix.itravel.ui.login.LoginActivity;
import com.pridenix.itravel.ui.login.SkipActivity;
import com.pridenix.ningxia.fragment.TabLiveFragment;
import com.pridenix.ningxia.fragment.TabNXTVFragment;
import com.pridenix.ningxia.fragment.TabVideoFragment;
import com.pridenix.ningxia.frame.FlyApplication;
import com.pridenix.ningxia.ui.FlushActivity;
import com.pridenix.ningxia.ui.NewsWebDetailActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class MenuActivityTest extends AppTestSupport {

	/** The newer start: FlushActivity → SkipActivity → MenuActivity, each opened as the one before asks. */
	public static MenuActivity start() {
		FlushActivity flush = Robolectric.buildActivity(FlushActivity.class).setup().get();
		// `getNextStartedActivity` removes the intent it returns, so each screen's start is read
		// only once.
		Intent skip = shadowOf(flush).getNextStartedActivity();
		assertEquals(SkipActivity.class.getName(), skip.getComponent().getClassName());
		SkipActivity skipActivity = Robolectric.buildActivity(SkipActivity.class, skip).setup().get();
		Intent menu = shadowOf(skipActivity).getNextStartedActivity();
		assertEquals(MenuActivity.class.getName(), menu.getComponent().getClassName());
		return Robolectric.buildActivity(MenuActivity.class, menu).setup().get();
	}

	/**
	 * Returns the first fragment of that type, or null when the manager holds none.
	 */
	public static <T extends Fragment> T tab(MenuActivity menu, Class<T> type) {
		for (Fragment f : menu.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) return type.cast(f);
		}
		return null;
	}

	/** Taps a tab of the bottom bar; the fragment switch is committed on the main looper. */
	static void showTab(MenuActivity menu, int id) {
		menu.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void turningTheScreenForFullScreenVideoKeepsTheTabs() {
		ActivityController<MenuActivity> controller = Robolectric.buildActivity(MenuActivity.class).setup();
		MenuActivity menu = controller.get();
		// "+land" adds the landscape qualifier to the running configuration.
		RuntimeEnvironment.setQualifiers("+land");
		controller.configurationChange();
		// Robolectric recreates the activity unless it handles the change itself, so getting the
		// same instance back shows the menu handles rotation.
		assertEquals(menu, controller.get());
		// Exactly one TabLists remains, so the change added no second copy.
		assertEquals(1, menu.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof TabLists).count());
	}

	@Test
	public void startShowsTheFourTabsAndTheTvPageWithItsFullScreenAndShare() {
		MenuActivity menu = start();
		assertTrue(tab(menu, TabLists.class).isVisible());

		showTab(menu, R.id.mTabTv);
		TabNXTVFragment tv = tab(menu, TabNXTVFragment.class);
		assertTrue(tv.isVisible());
		// Switching tabs hides the previous fragment rather than removing it.
		assertTrue(tab(menu, TabLists.class).isHidden());
		WebView page = (WebView) tv.getView().findViewById(R.id.mWebView);
		waitFor(() -> shadowOf(page).getLastLoadedUrl() != null); // the URL list_broadcastCategory answers
		// The URL loaded is the one the list_broadcastCategory reply supplies.
		assertEquals("http://app.broadcast.example/api/mobile/broadcastHtml", shadowOf(page).getLastLoadedUrl());

		// the page's video goes full screen into the menu's container, and back
		WebChromeClient chrome = shadowOf(page).getWebChromeClient();
		View video = new View(menu);
		boolean[] hidden = {false};
		// The callback flips `hidden[0]`, so that `onHideCustomView` calling it can be seen at the
		// end.
		chrome.onShowCustomView(video, () -> hidden[0] = true);
		assertEquals(video, menu.getmFrameLayout().getChildAt(0));
		// While the video is full screen, it is the menu's first frame child and the WebView is
		// GONE.
		assertEquals(View.GONE, page.getVisibility());
		chrome.onHideCustomView();
		// Hiding takes the video out of the frame again and calls the callback.
		assertEquals(0, menu.getmFrameLayout().getChildCount());
		assertTrue(hidden[0]);

		tv.getView().findViewById(R.id.mShareBtn).performClick();
		assertEquals(menu.getString(R.string.share_ok), ShadowToast.getTextOfLatestToast());

		showTab(menu, R.id.mTabVideo);
		assertTrue(tab(menu, TabVideoFragment.class).isVisible());
		showTab(menu, R.id.mTabLive);
		assertTrue(tab(menu, TabLiveFragment.class).isVisible());
		// The TV fragment is hidden, not removed, once another tab shows.
		assertTrue(tv.isHidden());
	}

	@Test
	public void errcode9999SendsTheUserToLoginThroughTheMenu() {
		MenuActivity menu = start();
		SharePreferenceUtil login = new SharePreferenceUtil(FlyApplication.context, "userLogin");
		// An "expired" token for user 1 makes the favourites request fail with errcode 9999.
		login.setToken("expired");
		login.setUserId("1");
		Intent detail = new Intent(menu, NewsWebDetailActivity.class).putExtra("news_id", "1").putExtra("news_url", "");
		Robolectric.buildActivity(NewsWebDetailActivity.class, detail).setup(); // asks is_favorites with the token
		// The login is started by the menu, not by the detail screen; `peek` leaves the intent in
		// place, so the next line still reads it.
		waitFor(() -> shadowOf(menu).peekNextStartedActivity() != null);
		assertEquals(LoginActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aPushOpenedWithTheAppClosedShowsItsNews() {
		// The menu is built directly from a push intent with no launch chain, as when the app was
		// closed.
		Intent intent = new Intent(FlyApplication.context, MenuActivity.class).putExtra("is_jpush", true)
				.putExtra("jpush_extras", "{\"id\":\"2\",\"url_origin\":\"沙湖迎来观鸟季\",\"url\":\"\"}");
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, intent).setup().get();
		Intent detail = shadowOf(menu).getNextStartedActivity();
		assertEquals(NewsWebDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The push's "id" becomes news_id and its "url_origin" becomes news_title.
		assertEquals("2", detail.getStringExtra("news_id"));
		assertEquals("沙湖迎来观鸟季", detail.getStringExtra("news_title"));
	}
}
