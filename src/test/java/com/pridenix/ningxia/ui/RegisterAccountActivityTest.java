/*
 * Checks account registration through RegisterAccountActivity, reached the way the login screen's
 * register button opens it. sendCode types a phone number, asks for a code and reads back the code
 * the server saved for that number, so the tests use the real value without knowing it in advance.
 * fill enters the code and both passwords, then submits. One test registers a new number and
 * checks the stored user, the saved login name and the used-up code; the other checks three
 * refusals in turn.
 */
package com.pridenix.ningxia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.EditText;
import com.pridenix.itravel.ui.login.LoginActivity;
import com.pridenix.ningxia.AppTestSupport;
import com.pridenix.ningxia.R;
import java.util.Map;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import standin.StandInServer;
import standin.Store;

public class RegisterAccountActivityTest extends AppTestSupport {

	/** As the login screen's 注册 opens it. */
	private static RegisterAccountActivity open() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.mRegisterBtn).performClick();
		return Robolectric.buildActivity(RegisterAccountActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
	}

	/** Asks the server for a code for the phone; the code it made, from its store. */
	static String sendCode(android.app.Activity activity, String phone) {
		((EditText) activity.findViewById(R.id.mPhoneNum)).setText(phone);
		activity.findViewById(R.id.mCheckCodeBtn).performClick();
		waitFor(() -> "验证码已发送！".equals(ShadowToast.getTextOfLatestToast()));
		// Store.str turns the stored roundstr into a string; the row is looked up by its mobile
		// number.
		return Store.str(StandInServer.store().find("api_codes", "mobile", phone).get("roundstr"));
	}

	private static void fill(RegisterAccountActivity activity, String code, String password, String again) {
		((EditText) activity.findViewById(R.id.mCheckCode)).setText(code);
		((EditText) activity.findViewById(R.id.mPassword)).setText(password);
		((EditText) activity.findViewById(R.id.mSurePassword)).setText(again);
		activity.findViewById(R.id.mLoginBtn).performClick();
		shadowOf(Looper.getMainLooper()).idle(); // butterknife takes the next click after a frame
	}

	@Test
	public void registersWithTheServersCode() {
		RegisterAccountActivity activity = open();
		String code = sendCode(activity, "13700000003");
		fill(activity, code, "abc123", "abc123");
		// The screen finishing marks a completed registration.
		waitFor(activity::isFinishing);
		Map<String, Object> user = StandInServer.store().find("api_users", "mobile", "13700000003");
		assertEquals("YWJjMTIz", user.get("password")); // as the client sends it
		// The new number is kept as username in the loginpwd preferences.
		assertEquals("13700000003", activity.getSharedPreferences("loginpwd", Context.MODE_PRIVATE).getString("username", ""));
		assertEquals(null, StandInServer.store().find("api_codes", "mobile", "13700000003")); // used up
	}

	@Test
	public void refusesMismatchedPasswordsAWrongCodeAndARegisteredPhone() {
		RegisterAccountActivity activity = open();
		// This number already belongs to a user in the store, so the last attempt, correct in
		// every other way, is refused by the server.
		String code = sendCode(activity, "13800000001");
		fill(activity, code, "abc123", "abc124");
		// Mismatched passwords are refused at once, with no wait for any request.
		assertEquals("两次输入密码不一致！", ShadowToast.getTextOfLatestToast());
		// Picks a code that is sure to differ from the one sent, whatever value that has.
		fill(activity, code.equals("000000") ? "111111" : "000000", "abc123", "abc123");
		assertEquals("验证码不正确!", ShadowToast.getTextOfLatestToast());
		fill(activity, code, "abc123", "abc123");
		waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
		// After a refusal the screen stays open.
		assertFalse(activity.isFinishing());
	}
}
