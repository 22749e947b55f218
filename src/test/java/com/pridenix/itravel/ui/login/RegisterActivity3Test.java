/*
 * Checks the profile screen for user 1. `open` commits the token and id to "userLogin" and a JSON
 * user record to "userInfo" before the activity is built, so the fields start filled from that
 * record. `click` drains the main looper after each tap, and `confirm` presses the 确定 button of
 * the latest dialog through `AppTestSupport.find`. The avatar upload, the sex and birthday pickers
 * and the save are checked against StandInServer's store and against `CustomerUtil.getUserInfo`,
 * which reads back the record the screen saved.
 */
package com.pridenix.itravel.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import com.pridenix.itravel.molde.User;
import com.pridenix.itravel.utils.CustomerUtil;
import com.pridenix.ningxia.AppTestSupport;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.ui.UserInfoActivityTest;
import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import standin.StandInServer;

public class RegisterActivity3Test extends AppTestSupport {

	/** User 1 signed in with the record the login saved; opened by intent (no screen in the build opens it). */
	private static RegisterActivity3 open() {
		// `commit` writes synchronously, so both preference files hold their values before the
		// activity reads them.
		RuntimeEnvironment.getApplication().getSharedPreferences("userLogin", 0).edit()
				.putString("token", "token-user1").putString("user_id", "1").commit();
		RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", 0).edit()
				.putString("user", "{\"id\":\"1\",\"mobile\":\"13800000001\",\"nickname\":\"宁夏网友\",\"sex\":\"male\"}").commit();
		return Robolectric.buildActivity(RegisterActivity3.class, new Intent(RuntimeEnvironment.getApplication(), RegisterActivity3.class)).setup().get();
	}

	private static void click(RegisterActivity3 activity, int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle(); // butterknife takes the next click after a frame
	}

	/** Presses 确定 in the picker shown. */
	private static void confirm() {
		// `find` walks the dialog's views depth-first for a Button whose text is exactly 确定; with
		// no match it returns null and the click throws.
		find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Button.class, "确定").performClick();
	}


	@Test
	public void setsAvatarSexBirthdayAndNickname() throws Exception {
		RegisterActivity3 activity = open();
		assertEquals("宁夏网友", ((EditText) activity.findViewById(R.id.userNickname)).getText().toString());
		// The stored sex "male" is shown as 男.
		assertEquals("男", ((TextView) activity.findViewById(R.id.useSex)).getText().toString());

		click(activity, R.id.regist_upload_avatar);
		File photo = new File(activity.getCacheDir(), "photo.png");
		// A real 40×40 PNG is written so that the picker hands over an image that can be decoded
		// and uploaded.
		ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", photo);
		UserInfoActivityTest.pickInTheGrid(activity, photo);
		// The upload runs in the background; an api_uploads row shows the file reached the server.
		waitFor(() -> !StandInServer.store().table("api_uploads").isEmpty());
		// The portrait must have moved off the seeded URL.
		assertNotEquals("http://files.example/avatar/user1.png", StandInServer.store().find("api_users", "id", "1").get("portrait_file"));
		// The local record is updated after the server, so the test waits until both hold the same
		// portrait_file.
		waitFor(() -> StandInServer.store().find("api_users", "id", "1").get("portrait_file").equals(CustomerUtil.getUserInfo(activity).getPortrait_file()));

		click(activity, R.id.useSex);
		confirm(); // 女 is preselected
		assertEquals("女", ((TextView) activity.findViewById(R.id.useSex)).getText().toString());
		click(activity, R.id.useBirthday);
		confirm();
		// The regex takes years 1950 to 2017 with two-digit month and day, so the date confirmed
		// unchanged must fall in that range.
		assertTrue(((TextView) activity.findViewById(R.id.useBirthday)).getText().toString().matches("(19[5-9]\\d|20(0\\d|1[0-7]))-\\d\\d-\\d\\d"));

		((EditText) activity.findViewById(R.id.userNickname)).setText("塞上江南");
		click(activity, R.id.regist_button);
		// The save request is asynchronous; the screen finishing marks its reply.
		waitFor(activity::isFinishing);
		assertEquals("已保存", ShadowToast.getTextOfLatestToast());
		User saved = CustomerUtil.getUserInfo(activity);
		assertEquals("塞上江南", saved.getNickname());
		// The 女 chosen in the picker is stored as "female".
		assertEquals("female", saved.getSex());
	}

	@Test
	public void refusesAnEmptyNickname() {
		RegisterActivity3 activity = open();
		((EditText) activity.findViewById(R.id.userNickname)).setText(" ");
		click(activity, R.id.regist_button);
		assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		// The refused save leaves the stored nickname as it was.
		assertEquals("宁夏网友", CustomerUtil.getUserInfo(activity).getNickname());
	}
}
