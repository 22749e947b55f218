/*
 * Walks the account screens through login, registration and password recovery, typing into fields
 * and clicking as a user would, with the server's answers coming from StandInServer. The type,
 * click and open helpers are package-level statics that PersonalInfoSetTest also imports. click
 * returns the intent of the next screen, or null when the screen showed a toast instead, and each
 * flow passes that intent to open for the following screen. SMS codes are read back from the
 * server's sms_codes table, with type 2 for registration and 1 for password recovery.
 */
package com.pridenix.ningxia.activity.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import com.pridenix.ningxia.AppTestSupport;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.frame.FlyApplication;
import com.pridenix.ningxia.utils.SharedPreferenceUtil;
import java.util.Map;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import standin.StandInServer;

public class LoginTest extends AppTestSupport {

	/**
	 * The cast assumes the id belongs to an EditText and fails fast otherwise.
	 */
	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Clicks the view and waits until the screen starts another one or shows a toast. */
	static Intent click(Activity a, int id) {
		// Clearing toasts first ensures that a toast left from an earlier click cannot end the
		// wait.
		ShadowToast.reset();
		a.findViewById(id).performClick();
		// A one-element array lets the lambda save the intent, because a lambda cannot assign a
		// local variable.
		Intent[] next = new Intent[1];
		// getNextStartedActivity removes the intent it returns, so it must be stored the moment it
		// is seen. If a toast ends the wait instead, the slot stays null.
		waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null || ShadowToast.getLatestToast() != null);
		return next[0];
	}

	static <T extends Activity> T open(Class<T> type, Intent intent) {
		// setup runs create, start and resume, so views exist and can be typed into straight away.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static Map<String, Object> user(String phone) {
		return StandInServer.store().find("users", "username", phone);
	}

	/**
	 * The code is read from the server's store, so tests never depend on a fixed value.
	 */
	private static String smsCode(String phone, String type) {
		return String.valueOf(StandInServer.store().find("sms_codes", "username", phone, "type", type).get("code"));
	}

	private Login openFromMenu() {
		// An empty user id is the logged-out state that the failure test later checks against.
		FlyApplication.userId = "";
		// With the setPerson extra, a successful login goes on to PersonalInfoSet.
		Intent intent = new Intent(FlyApplication.context, Login.class).putExtra("activity", "setPerson");
		return open(Login.class, intent);
	}

	@Test
	public void loginSavesTheUserAndOpensTheSettings() {
		Login login = openFromMenu();
		type(login, R.id.edit_phone, "13800000001");
		type(login, R.id.edit_pwd, "123456");
		((CheckBox) login.findViewById(R.id.ck_auto_login)).setChecked(true);
		Intent next = click(login, R.id.tv_login);

		// The login is the first request, and its fields are joined into one string so that a
		// failure shows all four at once.
		StandInServer.Request request = StandInServer.requests().get(0);
		assertEquals("POST 1000 13800000001 123456", request.method + " " + request.por + " "
				+ request.params.get("username") + " " + request.params.get("pwd"));
		assertEquals(PersonalInfoSet.class.getName(), next.getComponent().getClassName());
		assertEquals("宁夏用户", next.getStringExtra("nickname"));
		// The login screen finishes itself once it has started the settings screen.
		assertTrue(login.isFinishing());
		assertEquals("1", FlyApplication.userId);
		// The score comes from the server's user row, and the password is kept because auto login
		// was checked.
		assertEquals("120", SharedPreferenceUtil.getString(FlyApplication.context, "score"));
		assertEquals("123456", SharedPreferenceUtil.getString(FlyApplication.context, "autoPwd"));
		// the portal asks whether this phone is one of its contacts
		waitFor(() -> SharedPreferenceUtil.getBoolean(FlyApplication.context, SharedPreferenceUtil.IS_PORTAL_FLAG));
		// The portal check is the second request and carries the phone number that was just logged
		// in.
		assertEquals("13800000001", StandInServer.requests().get(1).params.get("phone"));
	}

	@Test
	public void wrongPasswordOrUnknownUserKeepTheScreen() {
		Login login = openFromMenu();
		type(login, R.id.edit_phone, "13800000001");
		type(login, R.id.edit_pwd, "000000");
		// A wrong password gives a toast and no next screen, which click reports as null.
		assertNull(click(login, R.id.tv_login));
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());

		type(login, R.id.edit_phone, "13700000009");
		assertNull(click(login, R.id.tv_login));
		assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		// After both failures the user id is still the empty string set when the screen opened.
		assertEquals("", FlyApplication.userId);
	}

	@Test
	public void registerWithTheSmsCodeCreatesTheAccount() {
		Intent intent = click(openFromMenu(), R.id.tv_regist);
		Regist regist = open(Regist.class, intent);
		type(regist, R.id.regist_edit_phone, "13700000003");
		intent = click(regist, R.id.next_tv);
		// Moving on from the phone screen sends por 1005 first, before any code is typed.
		assertEquals("1005", StandInServer.requests().get(0).por);

		CodeInput codeInput = open(CodeInput.class, intent);
		type(codeInput, R.id.edit_input_code, smsCode("13700000003", "2"));
		intent = click(codeInput, R.id.next_tv);
		// The code check sends type 2, which matches the registration code looked up just above.
		assertEquals("2", StandInServer.requests().get(1).params.get("type"));

		RegistInfoSet info = open(RegistInfoSet.class, intent);
		type(info, R.id.edit_regist_nickname, "新用户");
		type(info, R.id.edit_regist_pwd, "abc123");
		intent = click(info, R.id.regist_finish_tv);
		assertEquals(PersonalInfoSet.class.getName(), intent.getComponent().getClassName());
		Map<String, Object> row = user("13700000003");
		assertEquals("新用户 abc123", row.get("nickname") + " " + row.get("pwd"));
		// Registration logs the new user in under the id the server gave the new row.
		assertEquals(row.get("id"), FlyApplication.userId);
		assertEquals("新用户", SharedPreferenceUtil.getString(FlyApplication.context, "nickname"));
	}

	@Test
	public void findPasswordWithTheSmsCodeSetsANewOne() {
		Intent intent = click(openFromMenu(), R.id.tv_find_pwd);
		PasswordFind find = open(PasswordFind.class, intent);
		type(find, R.id.edit_phone, "13900000002");
		intent = click(find, R.id.next_tv);

		CodeInput codeInput = open(CodeInput.class, intent);
		type(codeInput, R.id.edit_input_code, smsCode("13900000002", "1"));
		intent = click(codeInput, R.id.next_tv);

		PasswordReset reset = open(PasswordReset.class, intent);
		type(reset, R.id.edit_find_pwd, "newpwd88");
		intent = click(reset, R.id.reset_finish_tv);
		// The reset returns to Login with the resetPwd extra instead of logging in.
		assertEquals(Login.class.getName(), intent.getComponent().getClassName());
		assertEquals("resetPwd", intent.getStringExtra("activity"));
		// The new password is the third request, with por 1004.
		assertEquals("1004", StandInServer.requests().get(2).por);
		assertEquals("newpwd88", user("13900000002").get("pwd"));
	}

	@Test
	public void codesGoOnlyToTheRightPhonesAndMustMatch() {
		// The screens are opened directly with empty intents, since these checks need no earlier
		// step.
		Regist regist = open(Regist.class, new Intent());
		type(regist, R.id.regist_edit_phone, "13800000001");
		// An already-registered phone is refused with a toast, so no code is sent.
		assertNull(click(regist, R.id.next_tv));
		assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());

		PasswordFind find = open(PasswordFind.class, new Intent());
		type(find, R.id.edit_phone, "13700000009");
		assertNull(click(find, R.id.next_tv));
		assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());

		type(find, R.id.edit_phone, "13900000002");
		CodeInput codeInput = open(CodeInput.class, click(find, R.id.next_tv));
		// The resend control stays disabled while the countdown from the first send is running.
		assertFalse(codeInput.findViewById(R.id.get_code_tv).isClickable()); // no resend during the first countdown
		// Either 111111 or 222222 is picked, whichever differs from the real code, so the guess is
		// always wrong.
		String wrong = smsCode("13900000002", "1").equals("111111") ? "222222" : "111111";
		type(codeInput, R.id.edit_input_code, wrong);
		assertNull(click(codeInput, R.id.next_tv));
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		// A two-digit code fails a local format check, which shows a different toast from a wrong
		// six-digit code.
		type(codeInput, R.id.edit_input_code, "12");
		assertNull(click(codeInput, R.id.next_tv));
		assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
	}
}
