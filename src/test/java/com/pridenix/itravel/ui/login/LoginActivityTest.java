/*
 * Opens LoginActivity with a plain intent and drives its form. A good phone and password store the
 * server's token, user id and nickname in the userLogin preferences and start MenuActivity. An
 * empty field sets that field's error and sends nothing, and a wrong password shows the server's
 * message without storing a token. Opening the screen while signed in clears the token and the IM
 * login, and its buttons start registration, password recovery and the two term pages.
 */
package com.pridenix.itravel.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import com.hyphenate.chat.EMClient;
import com.pridenix.ningxia.AppTestSupport;
import com.pridenix.ningxia.MenuActivity;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.ui.FindPasswordActivity;
import com.pridenix.ningxia.ui.RegisterAccountActivity;
import com.pridenix.ningxia.ui.ServiceArgumentActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import standin.StandInServer;

public class LoginActivityTest extends AppTestSupport {

	/** As AppUtils.autoLogin() opens it. */
	private static LoginActivity open() {
		// setup runs the whole start of the activity's life, so any sign-out on create has already
		// happened when this returns.
		return Robolectric.buildActivity(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
	}

	private static SharedPreferences prefs() {
		// The preferences file the login writes to, read directly to check what was stored.
		return RuntimeEnvironment.getApplication().getSharedPreferences("userLogin", Context.MODE_PRIVATE);
	}

	/**
	 * Sets both fields before each click, so every call replaces the previous text.
	 */
	private static void login(LoginActivity activity, String phone, String password) {
		((EditText) activity.findViewById(R.id.mPhoneNum)).setText(phone);
		((EditText) activity.findViewById(R.id.mPassword)).setText(password);
		activity.findViewById(R.id.mLoginBtn).performClick();
	}

	@Test
	public void logsInStoresTheUserAndOpensTheMenu() {
		LoginActivity activity = open();
		login(activity, "13800000001", "123456");
		// Waits for the activity to finish, which marks the reply as handled, before the stored
		// values are read.
		waitFor(activity::isFinishing);
		assertEquals("token-user1", prefs().getString("token", ""));
		assertEquals("1", prefs().getString("user_id", ""));
		assertEquals("宁夏网友", prefs().getString("nickname", ""));
		assertEquals(MenuActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void refusesEmptyFieldsAndShowsTheServersErrorForAWrongPassword() {
		LoginActivity activity = open();
		login(activity, "", "123456");
		assertEquals(activity.getString(R.string.login_username_empty), ((EditText) activity.findViewById(R.id.mPhoneNum)).getError().toString());
		login(activity, "13800000001", "");
		assertEquals(activity.getString(R.string.login_password_empty), ((EditText) activity.findViewById(R.id.mPassword)).getError().toString());
		// No recorded requests shows that both empty-field checks stop before any network call.
		assertEquals(0, StandInServer.requests().size());

		login(activity, "13800000001", "654321");
		// The toast carries the server's message for the wrong password.
		waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// The token is still empty, so a failed login stores nothing.
		assertEquals("", prefs().getString("token", ""));
	}

	@Test
	public void openingItSignedInLogsOutFirst() {
		// commit writes synchronously, so the activity sees a signed-in user when it is created.
		prefs().edit().putString("token", "token-user1").putString("user_id", "1").commit();
		// Marks the IM client as logged in so the test can check that opening the screen signs it
		// out.
		EMClient.getInstance().loggedIn = true;
		open();
		assertEquals("", prefs().getString("token", ""));
		assertTrue(!EMClient.getInstance().isLoggedInBefore());
	}

	@Test
	public void linksToRegisterFindPasswordAndTheTerms() {
		LoginActivity activity = open();
		activity.findViewById(R.id.mRegisterBtn).performClick();
		assertEquals(RegisterAccountActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.mForgetPwd).performClick();
		assertEquals(FindPasswordActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.mServiceBtn).performClick();
		// The service and rule buttons open the same terms activity and are told apart by
		// service_id.
		assertEquals("service_term", shadowOf(activity).getNextStartedActivity().getStringExtra("service_id"));
		activity.findViewById(R.id.mRuleBtn).performClick();
		Intent terms = shadowOf(activity).getNextStartedActivity();
		assertEquals(ServiceArgumentActivity.class.getName(), terms.getComponent().getClassName());
		assertEquals("privacy_policy", terms.getStringExtra("service_id"));
	}
}
