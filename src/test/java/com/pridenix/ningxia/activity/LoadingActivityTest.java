/*
 * Drives the splash screen LoadingActivity through Robolectric and checks where it forwards and
 * what it leaves in shared preferences and in FlyApplication's static fields. launch builds the
 * activity from a launcher MAIN intent. nextScreen then idles the main looper in 200 ms steps
 * until the activity has started another one. Tests seed StandInServer's store or the preferences
 * before launching. They then assert on the forwarding intent, the recorded requests, the saved
 * prefs and the latest toast.
 */
package com.pridenix.ningxia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.AppTestSupport;
import com.pridenix.ningxia.activity.vip.Login;
import com.pridenix.ningxia.frame.FlyApplication;
import com.pridenix.ningxia.utils.SharedPreferenceUtil;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import standin.StandInServer;

public class LoadingActivityTest extends AppTestSupport {

	/**
	 * Builds LoadingActivity the way the launcher icon starts it, with ACTION_MAIN,
	 * CATEGORY_LAUNCHER and an explicit class. setup() runs create, start and resume, so any work
	 * the splash begins in those callbacks is already under way when this returns.
	 */
	private LoadingActivity launch() {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(FlyApplication.context, LoadingActivity.class);
		return Robolectric.buildActivity(LoadingActivity.class, main).setup().get();
	}

	/** Waits for the splash to forward, letting its animations run. */
	private static Intent nextScreen(LoadingActivity activity) {
		// Ten-second wall-clock budget. Each pass moves the paused main looper's clock on by 200
		// ms, so delayed splash callbacks and animation frames fire without real sleeping. If no
		// activity has started by then, the test fails instead of hanging.
		long end = System.currentTimeMillis() + 10_000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			// getNextStartedActivity removes the intent from Robolectric's queue, so callers must
			// take it from this return value rather than asking the shadow again.
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next != null) return next;
		}
		throw new AssertionError("the splash never forwarded");
	}

	@Test
	public void showsTheStartImageThenOpensTheHome() {
		LoadingActivity activity = launch();
		Intent next = nextScreen(activity);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(activity.isFinishing());
		// StandInServer must have recorded some request whose por is "809" during startup.
		assertTrue(StandInServer.requests().stream().anyMatch(r -> "809".equals(r.por)));
		// kept for offline starts
		assertEquals("http://mobile.example/upload/start.jpg", SharedPreferenceUtil.getString(activity, "startImg"));
	}

	@Test
	public void aFirstRunOfflineShowsTheBundledStartImage() {
		// Clearing the active network info makes the device look offline. On a first run no
		// startImg is saved yet, yet the ImageView must still hold a drawable, and forwarding to
		// MainActivity must still happen.
		shadowOf((ConnectivityManager) FlyApplication.context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		LoadingActivity activity = launch();
		assertNotNull(((ImageView) activity.findViewById(R.id.img_loading)).getDrawable());
		assertEquals(MainActivity.class.getName(), nextScreen(activity).getComponent().getClassName());
	}

	@Test
	public void noSplashImageGoesStraightHome() {
		// Emptying the splash table leaves the server with no start image to return; the splash
		// must forward to MainActivity regardless.
		StandInServer.store().table("splash").clear();
		Intent next = nextScreen(launch());
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void aNewInstallLogsInFromTheHomesMenu() {
		// Builds MainActivity from the splash's own forwarding intent, so the home starts exactly
		// as the app would start it.
		MainActivity home = Robolectric.buildActivity(MainActivity.class, nextScreen(launch())).setup().get();
		home.findViewById(R.id.left_head_bg).performClick(); // 头像: 登录 while signed out
		// The intent started by the avatar click becomes the Login activity.
		Login login = Robolectric.buildActivity(Login.class, shadowOf(home).getNextStartedActivity()).setup().get();
		EditText phone = (EditText) login.findViewById(R.id.edit_phone), pwd = (EditText) login.findViewById(R.id.edit_pwd);
		// Both fields must be empty on a new install; joining them into one string checks both at
		// once.
		assertEquals("", phone.getText().toString() + pwd.getText());
		phone.setText("13800000001");
		pwd.setText("123456");
		login.findViewById(R.id.tv_login).performClick();
		// Login finishing marks the end of the round trip. By then FlyApplication.userId holds the
		// id the server returned for this phone, "1".
		waitFor(login::isFinishing);
		assertEquals("1", FlyApplication.userId);
	}

	@Test
	public void autoLoginTurnedOffStaysOffOnTheNextStart() {
		// The first launch writes autoLogin as true. The second launch must not overwrite the
		// false saved in between, so the default may apply only while the pref is unset.
		launch(); // a new install: on by default
		assertTrue(SharedPreferenceUtil.getBoolean(FlyApplication.context, "autoLogin"));
		SharedPreferenceUtil.saveBoolean(FlyApplication.context, "autoLogin", false); // as a login with 自动登录 unticked saves it
		launch();
		assertFalse(SharedPreferenceUtil.getBoolean(FlyApplication.context, "autoLogin"));
	}

	@Test
	public void lockedAccountIsSignedOut() {
		// Gives user 2 status "2" in the store. It then primes FIRST_LOGIN, the id pref and the
		// static userId as if user 2 were signed in. The splash must then sign the user out and
		// toast 账号已锁定.
		StandInServer.store().find("users", "id", "2").put("status", "2");
		SharedPreferenceUtil.saveBoolean(FlyApplication.context, LoadingActivity.FIRST_LOGIN, true);
		SharedPreferenceUtil.saveString(FlyApplication.context, "id", "2");
		FlyApplication.userId = "2";
		LoadingActivity activity = launch();
		// The id pref is cleared only after the server replies, so the test waits on it before
		// checking the static userId and the toast.
		waitFor(() -> "".equals(SharedPreferenceUtil.getString(activity, "id")));
		assertEquals("", FlyApplication.userId);
		assertEquals("账号已锁定", ShadowToast.getTextOfLatestToast());
	}
}
