/*
 * Drives the registration screen end to end. `open` builds it with the is_register extra, and
 * `click` taps a view and drains the main looper. Each test reads the SMS code back from the
 * newest "SMSSDK" log line, and `fill` submits it with two equal passwords. Success is judged by
 * the api_users row in StandInServer's store and by the values written to the "userLogin" and
 * "loginpwd" preferences. The failing cases check the latest toast and that the screen stays open.
 * Every test must call `open`, since `close` destroys the controller that `open` stores.
 */
package com.pridenix.itravel.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.pridenix.ningxia.AppTestSupport;
import com.pridenix.ningxia.R;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import standin.StandInServer;

public class RegisterActivity1Test extends AppTestSupport {

	/**
	 * Set by `open` so that `close` destroys the same instance after each test, which also
	 * unregisters its SMS handler.
	 */
	private ActivityController<RegisterActivity1> screen;

	/** Opened by intent (no screen in the build opens it), to register. */
	private RegisterActivity1 open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity1.class).putExtra("is_register", true);
		// `setup` runs create, start and resume, so the views can be looked up as soon as this
		// returns.
		screen = Robolectric.buildActivity(RegisterActivity1.class, intent).setup();
		return screen.get();
	}

	/** Its SMS handler stays registered with the SDK until the screen is destroyed. */
	@After
	public void close() {
		screen.destroy();
	}

	private static void click(RegisterActivity1 activity, int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle(); // butterknife takes the next click after a frame
	}

	/** The code the SMS stand-in made, from its log line "+area phone: code". */
	private static String smsCode() {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SMSSDK");
		// Takes the newest line of the tag; if nothing was logged under "SMSSDK", `get(-1)` throws
		// IndexOutOfBoundsException.
		String line = logs.get(logs.size() - 1).msg;
		// For a line "+852 13700000003: 1234", the last space sits just before the code, so the
		// substring is "1234".
		return line.substring(line.lastIndexOf(' ') + 1);
	}

	private static void fill(RegisterActivity1 activity, String code) {
		((EditText) activity.findViewById(R.id.mCheckCode)).setText(code);
		((EditText) activity.findViewById(R.id.mPasswordOne)).setText("abc123");
		((EditText) activity.findViewById(R.id.mPasswordTwo)).setText("abc123");
		// Both passwords are the same "abc123", so only the code decides whether the submit
		// succeeds.
		click(activity, R.id.mNextStep);
	}

	@Test
	public void registersWithTheSmsCodeAndTheAreaCodeChosen() {
		RegisterActivity1 activity = open();
		click(activity, R.id.mCode);
		// The area-code tap starts CountryActivity for a result; the recorded intent builds that
		// screen and is passed back in `receiveResult` so the request code matches.
		ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		CountryActivity countries = Robolectric.buildActivity(CountryActivity.class, pick.intent).setup().get();
		// The country list has no id, so it is taken as the first child of the content frame.
		ListView list = (ListView) ((android.view.ViewGroup) countries.findViewById(android.R.id.content)).getChildAt(0);
		list.performItemClick(null, 1, 0); // 中国香港 +852
		shadowOf(activity).receiveResult(pick.intent, shadowOf(countries).getResultCode(), shadowOf(countries).getResultIntent());
		assertEquals("+852", ((TextView) activity.findViewById(R.id.mCode)).getText().toString());

		((EditText) activity.findViewById(R.id.mPhoneNum)).setText("13700000003");
		click(activity, R.id.mGetCheckCode);
		// The part before ':' must carry the chosen "+852", proving the SMS request used the
		// picked area code.
		assertEquals("+852 13700000003", ShadowLog.getLogsForTag("SMSSDK").get(ShadowLog.getLogsForTag("SMSSDK").size() - 1).msg.split(":")[0]);
		fill(activity, smsCode());
		// The registration reply arrives off the main thread, so `waitFor` idles the looper until
		// the screen finishes.
		waitFor(activity::isFinishing);
		Map<String, Object> user = StandInServer.store().find("api_users", "mobile", "13700000003");
		assertEquals("abc123", user.get("password"));
		// The id saved locally must equal the id the server gave the new row.
		assertEquals(user.get("id"), activity.getSharedPreferences("userLogin", Context.MODE_PRIVATE).getString("user_id", ""));
		assertEquals("13700000003", activity.getSharedPreferences("loginpwd", Context.MODE_PRIVATE).getString("username", ""));
	}

	@Test
	public void refusesAnEmptyOrWrongCode() {
		RegisterActivity1 activity = open();
		((EditText) activity.findViewById(R.id.mPhoneNum)).setText("13700000003");
		click(activity, R.id.mGetCheckCode);
		// An empty code is refused with the hint toast, before any row could be created.
		fill(activity, "");
		assertEquals(activity.getString(R.string.input_checkcode_hint), ShadowToast.getTextOfLatestToast());
		String code = smsCode();
		// Picks whichever of "0000" and "1111" differs from the real code, so the submitted code
		// is always wrong.
		fill(activity, code.equals("0000") ? "1111" : "0000");
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		assertEquals(null, StandInServer.store().find("api_users", "mobile", "13700000003"));
	}

	@Test
	public void aPhoneAlreadyRegisteredShowsTheServersReason() {
		RegisterActivity1 activity = open();
		((EditText) activity.findViewById(R.id.mPhoneNum)).setText("13800000001");
		click(activity, R.id.mGetCheckCode);
		fill(activity, smsCode());
		// The code is correct, so the refusal comes from the server's reply for an existing
		// mobile, which is why the test waits for it.
		waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(activity.isFinishing());
	}
}
