/*
 * Covers two actions of the settings screen for signed-in user 1: clearing the cache and signing
 * out. `open` commits the token and user id to "userLogin" before building the activity. The cache
 * test writes a file and confirms through the dialog. The sign-out test seeds a device code on the
 * server and a logged-in IM client, then checks that both are cleared, the local token is emptied
 * and the login screen starts.
 */
package com.pridenix.itravel.ui.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;
import com.hyphenate.chat.EMClient;
import com.pridenix.itravel.ui.login.LoginActivity;
import com.pridenix.ningxia.AppTestSupport;
import com.pridenix.ningxia.R;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import standin.StandInServer;

public class SettingMessageActivityTest extends AppTestSupport {

	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("userLogin", 0);
	}

	/** User 1 signed in; opened by intent (no screen in the build opens it). */
	private static SettingMessageActivity open() {
		prefs().edit().putString("token", "token-user1").putString("user_id", "1").commit();
		return Robolectric.buildActivity(SettingMessageActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingMessageActivity.class)).setup().get();
	}

	@Test
	public void showsTheCacheSizeAndClearsIt() throws Exception {
		SettingMessageActivity activity = open();
		File cached = new File(activity.getCacheDir(), "image.cache");
		// 2048 zero bytes are 2048 / 1024 = 2.00 KB, the figure the dialog must show; the file is
		// written after `open`, so the size is measured at the click.
		Files.write(cached.toPath(), new byte[2048]);
		activity.findViewById(R.id.mClearLayout).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("是否清楚缓存2.00KB", ((TextView) dialog.findViewById(R.id.mContent)).getText().toString());
		// Confirming both deletes the file and dismisses the dialog.
		dialog.findViewById(R.id.mConfirmBtn).performClick();
		assertFalse(cached.exists());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void logsOutOfTheServerAndTheImAndOpensTheLogin() {
		StandInServer.store().find("api_users", "id", "1").put("devicecode", "jpush-1");
		// The IM client is marked signed in so that the sign-out has a session to end.
		EMClient.getInstance().loggedIn = true;
		SettingMessageActivity activity = open();
		activity.findViewById(R.id.mOutApp).performClick();
		// Runs the callbacks the sign-out posted to the main looper before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(EMClient.getInstance().isLoggedInBefore());
		assertEquals("", prefs().getString("token", ""));
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// The server's devicecode is cleared by a background request, so it is awaited last.
		waitFor(() -> "".equals(StandInServer.store().find("api_users", "id", "1").get("devicecode")));
	}
}
