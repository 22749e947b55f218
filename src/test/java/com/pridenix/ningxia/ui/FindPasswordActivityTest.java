/*
 * Walks the reset-password flow as a user reaches it from the login screen. open follows the
 * intent started by the 忘记密码 link, and RegisterAccountActivityTest.sendCode asks for a code for a
 * phone number. fill types that code and the same password twice, then presses confirm. One test
 * expects the screen to finish and user 1's stored password to change, and the other expects an
 * error toast for a phone with no account.
 */
package com.pridenix.ningxia.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import com.pridenix.itravel.ui.login.LoginActivity;
import com.pridenix.ningxia.AppTestSupport;
import com.pridenix.ningxia.R;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import standin.StandInServer;

public class FindPasswordActivityTest extends AppTestSupport {

	/** As the login screen's 忘记密码 opens it. */
	private static FindPasswordActivity open() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.mForgetPwd).performClick();
		// Builds the screen from the exact intent the login screen started, so any extras that
		// intent carries come along.
		return Robolectric.buildActivity(FindPasswordActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
	}

	private static void fill(FindPasswordActivity activity, String code, String password) {
		((EditText) activity.findViewById(R.id.mCheckCode)).setText(code);
		((EditText) activity.findViewById(R.id.mPassword)).setText(password);
		((EditText) activity.findViewById(R.id.mSurePassword)).setText(password);
		activity.findViewById(R.id.mSureBtn).performClick();
	}

	@Test
	public void resetsThePasswordWithTheServersCode() {
		FindPasswordActivity activity = open();
		String code = RegisterAccountActivityTest.sendCode(activity, "13800000001");
		fill(activity, code, "newpass");
		waitFor(activity::isFinishing);
		assertEquals("密码已重置，请重新登录", ShadowToast.getTextOfLatestToast());
		// The stored value differs from the typed text, so the check compares against that fixed
		// stored form.
		assertEquals("bmV3cGFzcw==", StandInServer.store().find("api_users", "id", "1").get("password"));
	}

	@Test
	public void refusesAnUnregisteredPhone() {
		FindPasswordActivity activity = open();
		String code = RegisterAccountActivityTest.sendCode(activity, "13700000009");
		fill(activity, code, "newpass");
		waitFor(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
	}
}
