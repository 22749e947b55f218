/*
 * Opens ChangePasswordActivity from the account settings screen, using the intent that screen
 * starts. It checks one successful change in the server's api_users row for user 1, and two
 * refusals that leave that row unchanged.
 */
package com.pridenix.ningxia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import com.pridenix.ningxia.AppTestSupport;
import com.pridenix.ningxia.R;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import standin.StandInServer;

public class ChangePasswordActivityTest extends AppTestSupport {

	/** As the account settings' 修改密码 opens it, user 1 signed in. */
	private static ChangePasswordActivity open() {
		UserInfoActivity info = UserInfoActivityTest.open();
		info.findViewById(R.id.mResetPWDLayout).performClick();
		// Building the activity from the started intent keeps whatever extras UserInfoActivity
		// passes to it.
		return Robolectric.buildActivity(ChangePasswordActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
	}

	private static void change(ChangePasswordActivity activity, String old, String password, String again) {
		((EditText) activity.findViewById(R.id.mOldPwd)).setText(old);
		((EditText) activity.findViewById(R.id.mNewPwd)).setText(password);
		((EditText) activity.findViewById(R.id.mRePwd)).setText(again);
		activity.findViewById(R.id.mSureBtn).performClick();
	}

	@Test
	public void changesThePasswordOnTheServer() {
		ChangePasswordActivity activity = open();
		change(activity, "123456", "newpass", "newpass");
		// The activity finishes only after the server accepts, so waiting for isFinishing also
		// waits for the background request.
		waitFor(activity::isFinishing);
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		// The stored password value for user 1 has been replaced with the new one's stored form.
		assertEquals("bmV3cGFzcw==", StandInServer.store().find("api_users", "id", "1").get("password"));
	}

	@Test
	public void refusesADifferentRepeatAndAWrongOldPassword() {
		ChangePasswordActivity activity = open();
		change(activity, "123456", "newpass", "newpasz");
		// The mismatched repeat is caught before any request is made, so the toast is checked
		// without waiting.
		assertEquals(activity.getString(R.string.password_different), ShadowToast.getTextOfLatestToast());
		change(activity, "111111", "newpass", "newpass");
		// A wrong old password needs the server's answer, hence the wait. The activity stays open
		// and the stored value is unchanged.
		waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(activity.isFinishing());
		assertEquals("MTIzNDU2", StandInServer.store().find("api_users", "id", "1").get("password"));
	}
}
