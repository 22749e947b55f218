package com.pridenix.ningxia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pridenix.itravel.application.SharePreferenceUtil;
import com.pridenix.ningxia.okhttputils.OkHttpUtils;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import standin.StandInServer;

/** Starts the stand-in server with fresh data; waits for the app's background tasks. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

	@Before
	public void freshServer() {
		StandInServer.start();
		StandInServer.store().reset();
		StandInServer.clearRequests();
	}

	/**
	 * Lets the app's background work (image loads, AsyncTasks, requests) and the frames its views asked for end inside this test
	 * (at most 5 s), so that none of it runs in the next test's set-up, before that test's application exists.
	 */
	@After
	public void quietBackground() {
		if (ImageLoader.getInstance().isInited()) ImageLoader.getInstance().stop();
		for (Dialog dialog : ShadowDialog.getShownDialogs()) dialog.dismiss();
		waitForBackground();
		// the screens' windows go, so an image or reply that arrives later lays out no view in the next test's set-up
		WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
		ArrayList<View> roots = windows.getWindowViews();
		for (int i = roots.size() - 1; i >= 0; i--) { // a popup goes with the window it stands on
			if (windows.getWindowViews().contains(roots.get(i))) windows.removeView(roots.get(i), true);
		}
	}

	/**
	 * Runs the main looper until the AsyncTasks and okhttp requests end (at most 5 s), then the frames they asked for; again
	 * while those frames started new ones (a lazy page's first load, say).
	 */
	public static void waitForBackground() {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		long end = System.currentTimeMillis() + 5_000;
		do {
			while ((pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) && System.currentTimeMillis() < end) {
				shadowOf(Looper.getMainLooper()).idle();
				pause();
			}
			while (OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() > 0 && System.currentTimeMillis() < end) {
				shadowOf(Looper.getMainLooper()).idle();
				pause();
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // with the frames the views asked for
		} while ((pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()
				|| OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() > 0) && System.currentTimeMillis() < end);
	}

	/**
	 * Runs the steps while the stand-in's handler under the key (a por in StandInServer.HANDLERS, a path in PATHS) fails,
	 * the server answering 500; then puts the handler back.
	 */
	public static void whileFailing(Map<String, StandInServer.Handler> handlers, String key, Runnable steps) {
		StandInServer.Handler real = handlers.put(key, (params, store) -> {
			throw new IllegalStateException(key + " failing");
		});
		try {
			steps.run();
		} finally {
			handlers.put(key, real);
		}
	}

	/** Signs user 1 of the stand-in's data in to the newer screens ("userLogin", as their login stores it). */
	public static void logIn() {
		SharePreferenceUtil login = new SharePreferenceUtil(RuntimeEnvironment.getApplication(), "userLogin");
		login.setToken("token-user1");
		login.setUserId("1");
	}

	/** The first view under root (itself included) of the type, with the text where one is given. */
	public static <T extends View> T find(View root, Class<T> type, String text) {
		if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) return type.cast(root);
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), type, text);
				if (found != null) return found;
			}
		}
		return null;
	}

	/** Runs the main looper until the condition holds (AsyncTasks work on real threads), at most 10 s. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10_000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) return;
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
			pause();
		}
	}

	private static void pause() {
		try {
			Thread.sleep(20);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}
}
